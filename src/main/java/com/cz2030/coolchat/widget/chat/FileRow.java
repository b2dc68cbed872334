/*
 * Shows a file message with its name, size and, for received files, whether a local copy exists. A
 * click opens the local file when it is on disk; otherwise ShowNormalFileActivity receives the
 * remote url, secret, local path and file name so it can fetch the file. Sent files show an empty
 * state text.
 */
package com.cz2030.coolchat.widget.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.format.Formatter;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.home.conversationlist.activity.ShowNormalFileActivity;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMNormalFileMessageBody;
import com.hyphenate.util.FileUtils;

import java.io.File;

/**
 * A file: name and size; opened on click, after downloading it if it is not here yet.
 */
public class FileRow extends ChatRow {
	private TextView nameView;
	private TextView sizeView;
	private TextView stateView;

	public FileRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
		super(context, message, position, adapter);
	}

	@Override
	protected int getContentLayout() {
		return R.layout.ease_row_file;
	}

	@Override
	protected void onFindViews() {
		nameView = (TextView) findViewById(R.id.tv_file_name);
		sizeView = (TextView) findViewById(R.id.tv_file_size);
		stateView = (TextView) findViewById(R.id.tv_file_state);
	}

	@Override
	protected void onSetUpView() {
		EMNormalFileMessageBody body = (EMNormalFileMessageBody) message.getBody();
		nameView.setText(body.getFileName());
		// formatFileSize turns the byte count into a short readable size, so 2048 bytes shows as
		// about 2 KB.
		sizeView.setText(Formatter.formatFileSize(context, body.getFileSize()));
		if (message.direct() == EMMessage.Direct.RECEIVE) {
			// Downloaded means a local path is set and its file exists; a path whose file was
			// deleted counts as not downloaded.
			boolean here = body.getLocalUrl() != null && new File(body.getLocalUrl()).exists();
			stateView.setText(here ? R.string.Have_downloaded : R.string.Did_not_download);
		} else {
			stateView.setText("");
		}
	}

	@Override
	protected void onBubbleClick() {
		EMNormalFileMessageBody body = (EMNormalFileMessageBody) message.getBody();
		File file = body.getLocalUrl() == null ? null : new File(body.getLocalUrl());
		if (file != null && file.exists()) {
			// The cast requires the row's context to be an Activity.
			FileUtils.openFile(file, (Activity) context);
		} else {
			// Used both when no local path is set and when the file at that path is gone; the
			// local path is still passed along, possibly null.
			context.startActivity(new Intent(context, ShowNormalFileActivity.class)
					.putExtra("remotepath", body.getRemoteUrl())
					.putExtra("secret", body.getSecret())
					.putExtra("localpath", body.getLocalUrl())
					.putExtra("filename", body.getFileName()));
		}
	}
}
