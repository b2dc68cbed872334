/*
 * A ListView over a ConversationListAdapter built on the caller's list. getItem reads through the
 * adapter and so needs setConversations first, and refresh redraws the current list.
 */
package com.cz2030.coolchat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.cz2030.coolchat.home.conversationlist.adapter.ConversationListAdapter;
import com.hyphenate.chat.EMConversation;

import java.util.List;

/**
 * The list of conversations. It shows the caller's list itself, so refresh() after changing it.
 */
public class EaseConversationList extends ListView {
	private ConversationListAdapter adapter;

	public EaseConversationList(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setConversations(List<EMConversation> conversations) {
		// Each call installs a new adapter over the given list.
		adapter = new ConversationListAdapter(getContext(), 0, conversations);
		setAdapter(adapter);
	}

	public EMConversation getItem(int position) {
		return adapter.getConversation(position);
	}

	public void refresh() {
		if (adapter != null) {
			// Does nothing before setConversations.
			adapter.notifyDataSetChanged();
		}
	}
}
