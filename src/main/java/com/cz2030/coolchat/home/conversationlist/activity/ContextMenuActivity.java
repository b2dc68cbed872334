/*
 * Shows a message's long-press menu and reports the chosen action to the caller as a result code:
 * 1 copy, 2 delete, 3 forward, 4 collect. The layout is chosen from the message passed in the
 * "message" extra. Any touch that reaches the activity closes it without setting a result.
 */
package com.cz2030.coolchat.home.conversationlist.activity;

import android.view.MotionEvent;
import android.view.View;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.common.BaseActivity;
import com.hyphenate.chat.EMMessage;

/**
 * 消息菜单的Activity
 */
public class ContextMenuActivity extends BaseActivity {

	@Override
	protected void initView() {
		EMMessage message = getIntent().getParcelableExtra("message");
		switch (message.getType()) {
		case TXT:
			// Call records written by CallActivity.saveCallMessage are text messages carrying
			// these flags, and they get the same menu as locations and files. Big-expression text
			// gets the image menu instead.
			if (message.getBooleanAttribute("is_video_call", false) || message.getBooleanAttribute("is_voice_call", false))
				setContentView(R.layout.chat_context_menu_for_location);
			else if (message.getBooleanAttribute("em_is_big_expression", false))
				setContentView(R.layout.chat_context_menu_for_image);
			else
				setContentView(R.layout.chat_context_menu_for_text);
			break;
		case LOCATION:
			setContentView(R.layout.chat_context_menu_for_location);
			break;
		case IMAGE:
			setContentView(R.layout.chat_context_menu_for_image);
			break;
		case VOICE:
			setContentView(R.layout.chat_context_menu_for_voice);
			break;
		case VIDEO:
			setContentView(R.layout.chat_context_menu_for_video);
			break;
		case FILE:
			setContentView(R.layout.chat_context_menu_for_location);
			break;
		default:
			setContentView(R.layout.chat_context_menu_for_text);
		}
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void initListener() {
	}

	@Override
	protected void initEvent() {
	}

	/**
	 * 复制消息
	 */
	public void copy(View view) {
		setResult(1);
		finish();
	}

	/**
	 * 删除消息
	 */
	public void delete(View view) {
		setResult(2);
		finish();
	}

	public void forward(View view) {
		setResult(3);
		finish();
	}

	public void collect(View view) {
		setResult(4);
		finish();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		finish();
		return true;
	}
}
