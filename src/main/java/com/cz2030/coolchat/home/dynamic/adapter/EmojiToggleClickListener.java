/*
 * Handles the emoji button on a comment input. If the panel is visible, it is closed and the icon
 * is reset. Otherwise the soft keyboard is toggled, the emoji panel is shown, and the input is
 * cleared and focused, but only when the input does not already have focus.
 */
package com.cz2030.coolchat.home.dynamic.adapter;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.widget.EditTextPreIme;

class EmojiToggleClickListener implements View.OnClickListener {
	private final LinearLayout panel;
	private final ImageView emojiButton;
	private final EditTextPreIme input;
	private final LinearLayout emojiPanel;
	final CommentAdapter owner;

	EmojiToggleClickListener(CommentAdapter commmentAdapter,
			LinearLayout panelContainer, ImageView btn, EditTextPreIme inputBox,
			LinearLayout emojiPanel) {
		this.owner = commmentAdapter;
		this.panel = panelContainer;
		this.emojiButton = btn;
		this.input = inputBox;
		this.emojiPanel = emojiPanel;
	}

	@Override
	public void onClick(View v) {
		// 已经打开
		if (panel.getVisibility() == View.VISIBLE) {
			panel.setVisibility(View.GONE);
			emojiButton.setImageResource(R.drawable.chatting_biaoqing_btn_normal);
		} else if (!input.isFocused()) {// 焦点不在输入框，弹出键盘
			owner.inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			emojiPanel.setVisibility(View.VISIBLE);
			// 重设hint
			input.setText("");
			input.setHint(R.string.tv_hint);

			// Focus is turned back on because sending a comment disables it.
			input.setFocusable(true);
			input.setFocusableInTouchMode(true);
			input.requestFocus();
		}
	}
}
