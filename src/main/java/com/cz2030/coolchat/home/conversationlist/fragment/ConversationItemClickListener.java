/*
 * Opens ChatActivity for the tapped conversation and passes a UserDetailModel under the "model"
 * extra. The model's id is the conversation's user name, which is also the fallback nickname.
 * Group chats take the group name from the SDK's group manager and are marked as groups. Other
 * chats take the nickname and photo saved in the local chat database.
 */
package com.cz2030.coolchat.home.conversationlist.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cz2030.coolchat.db.ChatDbManager;
import com.cz2030.coolchat.home.conversationlist.activity.ChatActivity;
import com.cz2030.coolchat.model.ConversationModel;
import com.cz2030.coolchat.model.UserDetailModel;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;

/**
 * Opens the chat of the clicked conversation, with the name and photo kept for it.
 */
class ConversationItemClickListener implements AdapterView.OnItemClickListener {
    final ConversationFragment fragment;

    ConversationItemClickListener(ConversationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        EMConversation conversation = fragment.conversationList.getItem(position);
        String userId = conversation.getUserName();
        UserDetailModel model = new UserDetailModel();
        model.setUserId(userId);
        // The nickname starts as the id, so it has a value even when no group or saved record is
        // found.
        model.setNickName(userId);
        if (conversation.getType() == EMConversation.EMConversationType.GroupChat) {
            EMGroup group = EMClient.getInstance().groupManager().getGroup(userId);
            if (group != null) {
                model.setNickName(group.getGroupName());
            }
            model.setIsGroup(true);
        } else {
            // For a single chat, the nickname and photo come from the saved conversation; with no
            // saved record the photo stays unset.
            ConversationModel saved = ChatDbManager.getInstance().getConversation(userId);
            if (saved != null) {
                model.setNickName(saved.getNickName());
                model.setPhoto(saved.getPhoto());
            }
        }
        Intent intent = new Intent(fragment.getActivity(), ChatActivity.class);
        // The model travels as an intent extra, so UserDetailModel must be Serializable or
        // Parcelable.
        intent.putExtra("model", model);
        fragment.startActivity(intent);
    }
}
