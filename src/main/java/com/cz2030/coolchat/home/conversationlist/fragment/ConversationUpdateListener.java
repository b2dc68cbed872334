package com.cz2030.coolchat.home.conversationlist.fragment;

import com.hyphenate.EMConversationListener;

/**
 * Refreshes the conversation list when the SDK reports a change in the conversations.
 */
class ConversationUpdateListener implements EMConversationListener {
    final ConversationFragment fragment;

    ConversationUpdateListener(ConversationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCoversationUpdate() {
        fragment.scheduleRefresh();
    }
}
