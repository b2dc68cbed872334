/*
 * Receives download events for a large image and turns each one into a Runnable posted to the
 * activity's UI thread. Success hands the temporary file path to the decode task, progress goes to
 * the progress task, and an error removes the partial file before posting the failure task. The
 * activity field is shared with those tasks, which reach the activity through it.
 */
package com.cz2030.coolchat.home.conversationlist.activity;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.util.Logger;
import com.hyphenate.EMCallBack;

import java.io.File;

/**
 * 下载大图的回调函数
 * 
 */
class BigImageDownloadCallback implements EMCallBack {
	final ShowBigImageActivity activity;
	private final String filePath;

	BigImageDownloadCallback(ShowBigImageActivity showBigImageActivity, String filePath) {
		this.activity = showBigImageActivity;
		this.filePath = filePath;
	}

	@Override
	public void onError(int error, String msg) {
		Logger.error("ShowBigImage", "offline file transfer error:" + msg);
		// Deletes the partly written temporary file so a failed download leaves nothing behind at
		// filePath.
		File file = new File(this.filePath);
		if (file.exists() && file.isFile()) {
			file.delete();
		}
		this.activity.runOnUiThread(new BigImageLoadFailTask(this));
	}

	@Override
	public void onProgress(final int progress, String status) {
		Logger.debug("ShowBigImage", "Progress: " + progress);
		// The localized prefix is read here and passed along, and the progress task appends the
		// percentage to it.
		final String st2 = this.activity.getResources().getString(R.string.Download_the_pictures_new);
		this.activity.runOnUiThread(new BigImageProgressTask(this, st2, progress));
	}

	@Override
	public void onSuccess() {
		// The decode task touches views, so it is posted to the UI thread rather than run on the
		// callback's thread.
		this.activity.runOnUiThread(new BigImageDecodeTask(this, this.filePath));
	}
}
