package com.cz2030.coolchat.widget.chat;

import android.view.MotionEvent;
import android.view.View;

/**
 * Events of the input row of the chat input menu (text field, send, voice buttons).
 */
public interface ChatInputListener {
	void onSendClicked();

	void onTextSent(String text);

	boolean onTouchInput(View v, MotionEvent event);

	void onVoiceStart();

	void onVoiceStop();

	void onKeyboardHide();
}
