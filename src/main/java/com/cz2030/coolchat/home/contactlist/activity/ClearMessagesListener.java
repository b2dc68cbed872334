/*
 * Dialog button handler that deletes all locally stored messages of the group's chat conversation,
 * confirms with a toast and closes the dialog.
 */
package com.cz2030.coolchat.home.contactlist.activity;

import android.view.View;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.util.ToastUtil;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;

class ClearMessagesListener implements View.OnClickListener {
    final GroupsDetailActivity activity;

    ClearMessagesListener(GroupsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(this.activity.group.getGroupId(), EMConversation.EMConversationType.GroupChat);
        // getConversation can return null. In that case clearing is skipped, but the toast and the
        // dialog cancel still run.
        if (conversation != null) {
            conversation.clearAllMessages();
        }
        ToastUtil.showToastById(this.activity, R.string.messages_are_empty);
        this.activity.dialogBuilder.cancel();
    }
}
