/*
 * Closes the dialog and asks the recorder activity to send the video, passing null as the view.
 */
package com.cz2030.coolchat.home.conversationlist.activity;

import android.content.DialogInterface;

/**
 * 发送按钮点击事件
 * 
 */
class RecorderSendClickListener implements DialogInterface.OnClickListener {
	final RecorderVideoActivity activity;

	RecorderSendClickListener(RecorderVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// The dialog is dismissed first, so it is gone before sendVideo starts.
		activity.sendVideo(null);
	}
}
