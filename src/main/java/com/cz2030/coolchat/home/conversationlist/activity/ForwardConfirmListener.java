/*
 * Confirms forwarding to the chosen friend. It closes the dialog and finishes any open
 * ChatActivity, makes sure a stored conversation exists for the friend, then opens a new
 * ChatActivity and finishes the picker. The forwarded data go as Intent extras: forward_msg_id
 * always, filePath when it is not empty, and type, content and bigText when the picker's own
 * Intent had a type extra.
 */
package com.cz2030.coolchat.home.conversationlist.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.cz2030.coolchat.db.ChatDbManager;
import com.cz2030.coolchat.model.ConversationModel;
import com.cz2030.coolchat.model.UserDetailModel;

class ForwardConfirmListener implements android.view.View.OnClickListener {
    final ForwardMessageActivity activity;

    ForwardConfirmListener(ForwardMessageActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        ForwardMessageActivity.dialog.dismiss();
        // With no friend chosen, the dialog just closes and the picker stays open.
        if (activity.friend == null) {
            return;
        }
        try {
            // Any exception from this, such as one from a null instance, is swallowed so the
            // forward still goes on.
            ChatActivity.instance.finish();

        } catch (Exception exception) {
        }
        // The conversation key is the lower-cased user id, so "Bob" and "bob" map to one stored
        // conversation and no duplicate is saved.
        if (!ChatDbManager.getInstance().hasConversation(activity.friend.getUserId().toLowerCase())) {
            ConversationModel model = new ConversationModel();
            model.setUserId(activity.friend.getUserId().toLowerCase());
            model.setNickName(activity.friend.getNickName());
            model.setPhoto(activity.friend.getPhoto());
            ChatDbManager.getInstance().saveConversation(model);
        }
        Intent intent = new Intent(activity, ChatActivity.class);
        UserDetailModel model = new UserDetailModel();
        model.setUserId(activity.friend.getUserId());
        model.setNickName(activity.friend.getNickName());
        intent.putExtra("model", model);
        intent.putExtra("forward_msg_id", activity.forwardMsgId);
        if (!TextUtils.isEmpty(activity.filePath)) {
            intent.putExtra("filePath", activity.filePath);
        }
        if (activity.getIntent().hasExtra("type")) {
            activity.messageType = activity.getIntent().getIntExtra("type", 0);
            activity.content = activity.getIntent().getStringExtra("content");
            activity.bigText = activity.getIntent().getStringExtra("bigText");
            intent.putExtra("type", activity.messageType);
            intent.putExtra("content", activity.content);
            intent.putExtra("bigText", activity.bigText);
        }
        activity.startActivity(intent);
        activity.finish();

    }
}
