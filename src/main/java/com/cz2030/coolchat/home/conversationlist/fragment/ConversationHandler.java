package com.cz2030.coolchat.home.conversationlist.fragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Message 2 reloads the conversations into the list that the list widget shows.
 */
class ConversationHandler extends Handler {
    final ConversationFragment fragment;

    ConversationHandler(ConversationFragment fragment) {
        super(Looper.getMainLooper());
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // conversations stays null when onActivityCreated skipped the setup.
        if (msg.what == 2 && fragment.conversations != null) {
            fragment.conversations.clear();
            fragment.conversations.addAll(fragment.loadConversations());
            fragment.conversationList.refresh();
        }
    }
}
