/*
 * Shows a video message with its local thumbnail, length and size, and opens ShowVideoActivity on
 * click with the local path, remote url and secret. The thumbnail goes through
 * ImageRow.showThumbnail, so it shares the bitmap cache and the empty-picture fallback.
 */
package com.cz2030.coolchat.widget.chat;

import android.content.Context;
import android.content.Intent;
import android.text.format.DateUtils;
import android.text.format.Formatter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.home.conversationlist.activity.ShowVideoActivity;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMVideoMessageBody;

/**
 * A short video: thumbnail, length and size; played on click.
 */
public class VideoRow extends ChatRow {
	private ImageView imageView;
	private TextView lengthView;
	private TextView sizeView;

	public VideoRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
		super(context, message, position, adapter);
	}

	@Override
	protected int getContentLayout() {
		return R.layout.ease_row_video;
	}

	@Override
	protected void onFindViews() {
		imageView = (ImageView) findViewById(R.id.chatting_content_iv);
		lengthView = (TextView) findViewById(R.id.chatting_length_iv);
		sizeView = (TextView) findViewById(R.id.chatting_size_iv);
	}

	@Override
	protected void onSetUpView() {
		EMVideoMessageBody body = (EMVideoMessageBody) message.getBody();
		// Only the local thumbnail is tried; a null or missing file shows the empty picture.
		ImageRow.showThumbnail(imageView, body.getLocalThumb());
		// formatElapsedTime reads the value as seconds, so 75 shows as 01:15.
		lengthView.setText(DateUtils.formatElapsedTime(body.getDuration()));
		// The video length in bytes is shown as a readable size.
		sizeView.setText(Formatter.formatFileSize(context, body.getVideoFileLength()));
	}

	@Override
	protected void onBubbleClick() {
		// The body is read at click time, so the player gets the message this row shows now.
		EMVideoMessageBody body = (EMVideoMessageBody) message.getBody();
		context.startActivity(new Intent(context, ShowVideoActivity.class)
				.putExtra("localpath", body.getLocalUrl())
				.putExtra("remotepath", body.getRemoteUrl())
				.putExtra("secret", body.getSecret()));
	}
}
