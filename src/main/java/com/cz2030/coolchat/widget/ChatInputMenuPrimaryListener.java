package com.cz2030.coolchat.widget;

import android.view.MotionEvent;
import android.view.View;

import com.cz2030.coolchat.util.Logger;
import com.cz2030.coolchat.widget.chat.ChatInputListener;

/**
 * Forwards input-menu events to EaseChatInputMenu and its listener. Each listener call is skipped
 * when no listener is set.
 */
class ChatInputMenuPrimaryListener implements ChatInputListener {

	final EaseChatInputMenu menu;

	ChatInputMenuPrimaryListener(EaseChatInputMenu menu) {
		this.menu = menu;
	}

	@Override
	public void onSendClicked() {
		menu.hideKeyboard();
	}

	@Override
	public void onTextSent(String text) {
		if (menu.listener != null) {
			menu.listener.onSendText(text);
		}
		// Logged after forwarding, whether or not a listener is set.
		Logger.debug(menu.tag, text);
	}

	@Override
	public boolean onTouchInput(View v, MotionEvent event) {
		// With no listener the touch is reported as not handled.
		boolean isSuccess = false;
		if (menu.listener != null) {
			System.out.println("listener is not null-----");
			isSuccess = menu.listener.onRecordTouch(v, event);
		} else {
			System.out.println("listener is  null-----");
		}
		return isSuccess;
	}

	@Override
	public void onVoiceStart() {
		menu.startVoiceInput();
	}

	@Override
	public void onVoiceStop() {
		menu.stopVoiceInput();
	}

	@Override
	public void onKeyboardHide() {
		menu.hideKeyboard();
	}

}
