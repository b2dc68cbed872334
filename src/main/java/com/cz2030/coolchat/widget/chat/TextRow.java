/*
 * Shows a text message, with emoticon codes turned into images through al.toSpannable. A click
 * does nothing for plain text; when the message carries is_voice_call or is_video_call it starts
 * the matching call activity toward the other party, not as an incoming call.
 */
package com.cz2030.coolchat.widget.chat;

import android.content.Context;
import android.content.Intent;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.home.conversationlist.activity.VideoCallActivity;
import com.cz2030.coolchat.home.conversationlist.activity.VoiceCallActivity;
import com.cz2030.coolchat.util.al;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

/**
 * A text message with its emoticons. A call record calls the other side again when clicked.
 */
public class TextRow extends ChatRow {
	private TextView contentView;

	public TextRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
		super(context, message, position, adapter);
	}

	@Override
	protected int getContentLayout() {
		return R.layout.ease_row_text;
	}

	@Override
	protected void onFindViews() {
		contentView = (TextView) findViewById(R.id.tv_chatcontent);
	}

	@Override
	protected void onSetUpView() {
		EMTextMessageBody body = (EMTextMessageBody) message.getBody();
		// The SPANNABLE buffer type keeps the spans returned by toSpannable in the view's text.
		contentView.setText(al.toSpannable(context, body.getMessage()), TextView.BufferType.SPANNABLE);
	}

	@Override
	protected void onBubbleClick() {
		Class<?> callActivity;
		// Voice is checked first, so a record flagged as both starts a voice call.
		if (message.getBooleanAttribute("is_voice_call", false)) {
			callActivity = VoiceCallActivity.class;
		} else if (message.getBooleanAttribute("is_video_call", false)) {
			callActivity = VideoCallActivity.class;
		} else {
			return;
		}
		// The other party is the recipient of a sent record and the sender of a received one.
		String username = message.direct() == EMMessage.Direct.SEND ? message.getTo() : message.getFrom();
		context.startActivity(new Intent(context, callActivity).putExtra("username", username)
				.putExtra("isComingCall", false));
	}
}
