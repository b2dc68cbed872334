package com.cz2030.coolchat.widget.chat;

import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;

/**
 * Provides chat rows for messages the built-in rows do not show. Custom types are numbered from 1.
 */
public interface ChatInputMenu {
	int getCustomChatRowTypeCount();

	/** The custom type of the message, or 0 when a built-in row shows it. */
	int getCustomChatRowType(EMMessage message);

	/** The row for the message, or null when a built-in row shows it. */
	ChatRow getCustomChatRow(EMMessage message, int position, BaseAdapter adapter);
}
