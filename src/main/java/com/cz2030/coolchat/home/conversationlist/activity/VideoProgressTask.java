/*
 * Copies one video download progress value into the activity's progress bar.
 */
package com.cz2030.coolchat.home.conversationlist.activity;

class VideoProgressTask implements Runnable {
    final VideoDownloadCallback parent;
    private final int progress;

    VideoProgressTask(VideoDownloadCallback videoDownloadCallback, int progress) {
	this.parent = videoDownloadCallback;
	this.progress = progress;
    }

    @Override
    public void run() {
	this.parent.activity.progressBar.setProgress(this.progress);
    }
}
