/*
 * Receives incoming messages and delivery, read and change notices from the Hyphenate chat SDK for
 * one ChatFragment. Each received message is matched to a conversation id: the group id for group
 * messages, or the sender for single chats. A match with the open chat refreshes its message list
 * and only vibrates or plays a tone; any other message goes to the notifier as a new message.
 * Acknowledgements and changes refresh the list only while needsScrollToBottom is set.
 */
package com.cz2030.coolchat.home.conversationlist.fragment;

import com.cz2030.coolchat.im.ChatSettingsManager;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMMessage;

import java.util.List;

class ChatMessageListener implements EMMessageListener {
    final ChatFragment chatFragment;

    ChatMessageListener(final ChatFragment chatFragment) {
        this.chatFragment = chatFragment;
    }

    @Override
    public void onMessageReceived(List<EMMessage> messages) {
        for (EMMessage message : messages) {
            String username = null;
            // group message
            if (message.getChatType() == EMMessage.ChatType.GroupChat) {
                username = message.getTo();
            } else {
                // single chat message
                username = message.getFrom();
            }

            // if the message is for current conversation
            if (username.equals(chatFragment.chatTargetId.toLowerCase())) {
                // The target id is lower-cased but username is not, so target "Bob" becomes "bob"
                // and matches only an id of exactly "bob". The list is refreshed while seeking to
                // the item it currently shows.
                chatFragment.messageList.refreshSeekTo(chatFragment.messageList.getCurrentItem());
                ChatSettingsManager.getInstance(null).getNotifier().vibrateAndPlayTone(message);

            } else {
                ChatSettingsManager.getInstance(null).getNotifier().onNewMessage(message);

            }
        }

    }

    @Override
    public void onCmdMessageReceived(List<EMMessage> messages) {
    }

    @Override
    public void onMessageReadAckReceived(List<EMMessage> messages) {
        // While needsScrollToBottom is false, read acknowledgements leave the visible list
        // untouched.
        if (chatFragment.needsScrollToBottom) {
            chatFragment.messageList.refresh();
        }
    }

    @Override
    public void onMessageDeliveryAckReceived(List<EMMessage> message) {
        if (chatFragment.needsScrollToBottom) {
            chatFragment.messageList.refresh();
        }
    }

    @Override
    public void onMessageChanged(EMMessage message, Object change) {
        if (chatFragment.needsScrollToBottom) {
            chatFragment.messageList.refresh();
        }
    }

}
