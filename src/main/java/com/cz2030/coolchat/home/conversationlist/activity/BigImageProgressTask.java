/*
 * Updates the large-image progress dialog text with a prefix followed by the percentage, guarded
 * against a finishing or destroyed activity.
 */
package com.cz2030.coolchat.home.conversationlist.activity;

import android.annotation.SuppressLint;

class BigImageProgressTask implements Runnable {
	final BigImageDownloadCallback parent;
	private final String message;
	private final int progress;

	BigImageProgressTask(BigImageDownloadCallback bigImageDownloadCallback, String message, int progress) {
		this.parent = bigImageDownloadCallback;
		this.message = message;
		this.progress = progress;
	}

	@Override
	@SuppressLint("NewApi")
	public void run() {
		if (!this.parent.activity.isFinishing() && !this.parent.activity.isDestroyed()) {
			// The text is the prefix, the number and a percent sign, so progress 45 shows the
			// prefix followed by "45%".
			this.parent.activity.progressDialog.setMessage(new StringBuilder(String.valueOf(this.message)).append(
					this.progress).append("%").toString());
		}
	}
}
