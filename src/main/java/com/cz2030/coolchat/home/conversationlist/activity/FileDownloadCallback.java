/*
 * Forwards file-download events to the UI thread of ShowNormalFileActivity. Success opens the
 * file, an error shows a failure toast, and progress updates the dialog.
 */
package com.cz2030.coolchat.home.conversationlist.activity;

import com.hyphenate.EMCallBack;

/**
 * 文件下载回调
 * 
 */
class FileDownloadCallback implements EMCallBack {
    final ShowNormalFileActivity activity;

    FileDownloadCallback(ShowNormalFileActivity showNormalFileActivity) {
	this.activity = showNormalFileActivity;
    }

    @Override
    public void onSuccess() {
	this.activity.runOnUiThread(new FileOpenTask(this));
    }

    @Override
    public void onError(int code, String message) {
	this.activity.runOnUiThread(new FileFailTask(this, message));
    }

    @Override
    public void onProgress(final int progress, String status) {
	// Each progress event queues its own task carrying that event's value.
	this.activity.runOnUiThread(new FileProgressTask(this, progress));
    }
}
