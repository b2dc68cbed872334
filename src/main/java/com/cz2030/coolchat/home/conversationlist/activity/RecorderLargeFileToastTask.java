/*
 * Shows a toast, using a string resource, when a recorded video is too large to send.
 */
package com.cz2030.coolchat.home.conversationlist.activity;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.util.ToastUtil;

/**
 * 太大的文件提示
 * 
 */
class RecorderLargeFileToastTask implements Runnable {
	final RecorderMediaScanListener parent;

	RecorderLargeFileToastTask(RecorderMediaScanListener recorderMediaScanListener) {
		this.parent = recorderMediaScanListener;
	}

	@Override
	public void run() {
		String st = parent.activity.getResources().getString(R.string.temporary_does_not);
		// The application context is used for the toast, so it can still show while the activity
		// is finishing.
		ToastUtil.showToast(parent.activity.getApplicationContext(), st);
	}
}
