/*
 * Routes emoji-panel events into EaseChatInputMenu: delete removes text from its edit field,
 * ordinary emoji are inserted into it, and big expressions are passed to the menu's listener to be
 * sent.
 */
package com.cz2030.coolchat.widget;

import com.cz2030.coolchat.im.Emojicon;
import com.cz2030.coolchat.im.ExpressionType;
import com.cz2030.coolchat.widget.chat.ChatMenuListener;

import com.cz2030.coolchat.util.al;
class ChatInputMenuEmojiListener implements ChatMenuListener {

	final EaseChatInputMenu menu;

	ChatInputMenuEmojiListener(EaseChatInputMenu menu) {
		this.menu = menu;
	}

	@Override
	public void onDeleteClicked() {
		menu.editText.deleteText();
	}

	@Override
	public void onEmojiSelected(Emojicon emoji) {
		if (emoji.getType() != ExpressionType.BIG_EXPRESSION) {
			// Emoji without text insert nothing; a big expression is dropped when no listener is
			// set.
			if (emoji.getText() != null) {
				menu.editText.insertText(al.toSpannable(
						menu.context, emoji.getText()));
			}
		} else {
			if (menu.listener != null) {
				menu.listener.onSendItem(emoji);
			}
		}
	}

}
