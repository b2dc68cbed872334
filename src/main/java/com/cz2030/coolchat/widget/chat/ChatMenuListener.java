package com.cz2030.coolchat.widget.chat;

import com.cz2030.coolchat.im.Emojicon;

/**
 * Events of the emoji pages of the chat input menu.
 */
public interface ChatMenuListener {
	void onDeleteClicked();

	void onEmojiSelected(Emojicon emojicon);
}
