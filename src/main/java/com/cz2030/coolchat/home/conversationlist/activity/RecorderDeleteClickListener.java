/*
 * Deletes the recorded video file, if there is one, and closes the recorder screen when the
 * dialog's delete button is clicked.
 */
package com.cz2030.coolchat.home.conversationlist.activity;

import android.content.DialogInterface;

import java.io.File;

/**
 * 删除按钮点击事件
 * 
 */
class RecorderDeleteClickListener implements DialogInterface.OnClickListener {
	final RecorderVideoActivity activity;

	RecorderDeleteClickListener(RecorderVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// A null videoPath means nothing was recorded, so only finish runs.
		if (activity.videoPath != null) {
			File file = new File(activity.videoPath);
			if (file.exists()) {
				file.delete();
			}
		}
		activity.finish();
	}
}
