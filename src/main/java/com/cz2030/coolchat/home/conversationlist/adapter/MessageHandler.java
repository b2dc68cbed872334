/*
 * Runs reload and scroll requests for a MessageListAdapter, writing straight into its
 * package-visible fields. what 0 reloads, 1 scrolls to the last message, and 2 scrolls to arg1.
 */
package com.cz2030.coolchat.home.conversationlist.adapter;

import android.os.Handler;
import android.os.Message;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMMessage.Direct;

class MessageHandler extends Handler {
	final MessageListAdapter adapter;

	MessageHandler(MessageListAdapter adapter) {

		this.adapter = adapter;
	}

	private void loadMessages() {
		adapter.messages = adapter.conversation.getAllMessages().toArray(new EMMessage[0]);
		if (adapter.messages.length > 0) {
			// Scans newest first, so lastReceived becomes the latest message not sent by this
			// user; with none, it keeps its earlier value.
			for (int i = adapter.messages.length - 1; i > -1; i--) {
				if (adapter.messages[i].direct() != Direct.SEND) {
					adapter.lastReceived = adapter.messages[i];
					break;
				}
			}
		}
		// 标示所有消息都是已读状态
		adapter.conversation.markAllMessagesAsRead();
		adapter.notifyDataSetChanged();
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			loadMessages();
			break;
		case 1:
			if (adapter.messages.length > 0) {
				adapter.listView.setSelection(adapter.messages.length - 1);
			}
			break;
		case 2:
			int position = msg.arg1;
			adapter.listView.setSelection(position);
			break;
		}
	}
}
