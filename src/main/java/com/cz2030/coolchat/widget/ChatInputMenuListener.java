package com.cz2030.coolchat.widget;

import android.view.MotionEvent;
import android.view.View;

import com.cz2030.coolchat.im.Emojicon;

/**
 * What the chat screen does with EaseChatInputMenu's input: a text to send, a big expression to
 * send, and touches of the press-to-talk button.
 */
public interface ChatInputMenuListener {
	void onSendText(String content);

	void onSendItem(Emojicon emojicon);

	/** Returns whether the touch was handled. */
	boolean onRecordTouch(View v, MotionEvent event);
}
