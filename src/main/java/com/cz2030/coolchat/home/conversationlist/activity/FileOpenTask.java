/*
 * Opens the downloaded file using the SDK file helper, then closes the download screen.
 */
package com.cz2030.coolchat.home.conversationlist.activity;

import com.hyphenate.util.FileUtils;

/**
 * 下载完成后打开文件
 * 
 */
class FileOpenTask implements Runnable {
	final FileDownloadCallback parent;

	FileOpenTask(FileDownloadCallback fileDownloadCallback) {
		this.parent = fileDownloadCallback;
	}

	@Override
	public void run() {
		FileUtils.openFile(this.parent.activity.file, this.parent.activity);
		this.parent.activity.finish();
	}
}
