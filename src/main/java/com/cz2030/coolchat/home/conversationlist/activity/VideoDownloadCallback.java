/*
 * Forwards video-download events for ShowVideoActivity. Success and progress are posted to the UI
 * thread as tasks. An error only logs and deletes the partial video file at the activity's
 * videoPath.
 */
package com.cz2030.coolchat.home.conversationlist.activity;

import android.util.Log;

import com.hyphenate.EMCallBack;

import java.io.File;

/**
 * 视频下载回调
 * 
 */
class VideoDownloadCallback implements EMCallBack {
    final ShowVideoActivity activity;

    VideoDownloadCallback(ShowVideoActivity showVideoActivity) {
	this.activity = showVideoActivity;
    }

    @Override
    public void onSuccess() {
	this.activity.runOnUiThread(new VideoDownloadDoneTask(this));
    }

    @Override
    public void onProgress(int progress, String status) {
	Log.d("ease", "video progress:" + progress);
	// Each progress event queues its own task with that value.
	this.activity.runOnUiThread(new VideoProgressTask(this, progress));
    }

    @Override
    public void onError(int error, String msg) {
	// No UI task is posted on error, so the progress display stays as it was.
	Log.e("###", "offline file transfer error:" + msg);
	File file = new File(this.activity.videoPath);
	if (file.exists()) {
	    file.delete();
	}
    }
}
