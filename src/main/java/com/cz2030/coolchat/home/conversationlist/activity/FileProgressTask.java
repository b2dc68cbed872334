/*
 * Copies one download progress value into the file download progress dialog.
 */
package com.cz2030.coolchat.home.conversationlist.activity;

class FileProgressTask implements Runnable {
    final FileDownloadCallback parent;
    private final int progress;

    FileProgressTask(FileDownloadCallback fileDownloadCallback, int progress) {
	this.parent = fileDownloadCallback;
	this.progress = progress;
    }

    @Override
    public void run() {
	this.parent.activity.progressDialog.setProgress(this.progress);
    }
}
