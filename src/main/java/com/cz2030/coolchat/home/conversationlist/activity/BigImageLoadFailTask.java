/*
 * Shows the placeholder image and closes the progress dialog after a failed large-image download,
 * but only while the activity is still alive.
 */
package com.cz2030.coolchat.home.conversationlist.activity;

import android.annotation.SuppressLint;

class BigImageLoadFailTask implements Runnable {
	final BigImageDownloadCallback parent;

	BigImageLoadFailTask(BigImageDownloadCallback bigImageDownloadCallback) {
		this.parent = bigImageDownloadCallback;
	}

	@Override
	@SuppressLint("NewApi")
	public void run() {
		// Skips all view work if the activity is finishing or destroyed, because its views and
		// dialog may already be gone.
		if (!this.parent.activity.isFinishing() && !this.parent.activity.isDestroyed()) {
			this.parent.activity.imageView.setImageResource(this.parent.activity.placeholderRes);
			this.parent.activity.refreshImage();
			this.parent.activity.progressDialog.dismiss();
		}
	}
}
