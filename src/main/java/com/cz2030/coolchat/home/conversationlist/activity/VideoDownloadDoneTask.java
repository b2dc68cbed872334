/*
 * Hides the download progress, resets the bar and starts playing the downloaded video from the
 * activity's videoPath.
 */
package com.cz2030.coolchat.home.conversationlist.activity;

import android.view.View;

class VideoDownloadDoneTask implements Runnable {
    final VideoDownloadCallback parent;

    VideoDownloadDoneTask(VideoDownloadCallback videoDownloadCallback) {
	this.parent = videoDownloadCallback;
    }

    @Override
    public void run() {
	this.parent.activity.progressLayout.setVisibility(View.GONE);
	// The bar is reset to 0, so a later download starts from an empty bar.
	this.parent.activity.progressBar.setProgress(0);
	this.parent.activity.playVideo(this.parent.activity.videoPath);
    }
}
