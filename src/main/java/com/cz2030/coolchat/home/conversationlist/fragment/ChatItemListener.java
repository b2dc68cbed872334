/*
 * Handles clicks on chat message items for a ChatFragment. The action button resends the message.
 * A tap on an avatar opens either the current user's own profile or another user's profile. A long
 * press stores the message on the fragment and opens a context menu activity for a result with
 * request code 14. shouldHandleMessage reports false for every message.
 */
package com.cz2030.coolchat.home.conversationlist.fragment;

import android.content.Intent;

import com.cz2030.coolchat.home.conversationlist.activity.ContextMenuActivity;
import com.cz2030.coolchat.home.nearby.activity.OtherInformationActivity;
import com.cz2030.coolchat.home.personalhomepage.activity.MyInformationActivity;
import com.cz2030.coolchat.model.NearPersonModel;
import com.cz2030.coolchat.util.ActivityNavigator;
import com.cz2030.coolchat.widget.MessageListItemClickListener;
import com.hyphenate.chat.EMMessage;

class ChatItemListener implements MessageListItemClickListener {
    final ChatFragment chatFragment;

    ChatItemListener(ChatFragment chatFragment){
        this.chatFragment = chatFragment;
    }

    @Override
    public void onMessageAction(EMMessage message) {
        chatFragment.resendMessage(message);
    }

    @Override
    public void onAvatarClick(String username) {
        // 显示个人资料
        if (chatFragment.userId.toLowerCase().equals(username)) {
            // Only the fragment's own id is lower-cased, so the username must already be lower
            // case to match; e.g. userId "Abc" matches "abc" but not "Abc".
            ActivityNavigator.startActivity(chatFragment.getActivity(), MyInformationActivity.class);
        } else {
            // 查看他人资料前设置标志
            ChatFragment.sAttached = true;
            // Only the user id is filled in on the model passed as the "model" extra.
            NearPersonModel model = new NearPersonModel();
            model.setUserId(username);
            ActivityNavigator.startActivityWithExtra(chatFragment.getActivity(), OtherInformationActivity.class,
                    "model", model);
        }
    }

    @Override
    public void onMessageMenu(EMMessage message) {
        // 长按信息时弹出菜单
        // 获取选定的信息
        chatFragment.currentMessage = message;
        // The long-pressed message is kept on the fragment first, because the menu's answer comes
        // back later through the request code 14 result, not through this call.
        Intent intent = new Intent(chatFragment.getActivity(), ContextMenuActivity.class).putExtra(
                "message", message);
        chatFragment.startActivityForResult(intent, 14);
    }

    @Override
    public boolean shouldHandleMessage(EMMessage message) {
        return false;
    }
}
