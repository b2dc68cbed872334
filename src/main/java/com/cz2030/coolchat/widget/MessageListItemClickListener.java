package com.cz2030.coolchat.widget;

import com.hyphenate.chat.EMMessage;

/**
 * Clicks on the rows of EaseChatMessageList.
 */
public interface MessageListItemClickListener {
	/** True when the listener handles the bubble click itself; the row does nothing then. */
	boolean shouldHandleMessage(EMMessage message);

	/** The failed-send icon was clicked. */
	void onMessageAction(EMMessage message);

	/** The bubble was long-clicked. */
	void onMessageMenu(EMMessage message);

	void onAvatarClick(String username);
}
