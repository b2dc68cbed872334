/*
 * Orders pairs of a timestamp and a conversation by timestamp alone, largest first; the held
 * fragment takes no part.
 */
package com.cz2030.coolchat.home.conversationlist.fragment;

import android.util.Pair;

import com.hyphenate.chat.EMConversation;

import java.util.Comparator;

/**
 * Newest last message first.
 */
class ConversationTimeComparator implements Comparator<Pair<Long, EMConversation>> {
    final ConversationFragment fragment;

    ConversationTimeComparator(ConversationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int compare(Pair<Long, EMConversation> a, Pair<Long, EMConversation> b) {
        // The arguments are swapped to reverse the order, and Long.compare avoids the overflow of
        // subtracting two longs; equal times give 0.
        return Long.compare(b.first, a.first);
    }
}
