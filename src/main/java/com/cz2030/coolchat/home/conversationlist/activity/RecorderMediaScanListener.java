/*
 * Adds the recorded video to the media store, then returns its content URI to the caller. It
 * starts the scan once the scanner connects and, when the scan completes, disconnects and
 * dismisses the progress dialog. It then either rejects files over 10 MB or sets an OK result.
 */
package com.cz2030.coolchat.home.conversationlist.activity;

import android.app.Activity;
import android.media.MediaScannerConnection;
import android.net.Uri;

import com.cz2030.coolchat.util.Logger;

import java.io.File;

/**
 * 媒体扫描连接
 * 
 */
class RecorderMediaScanListener implements MediaScannerConnection.MediaScannerConnectionClient {
	final RecorderVideoActivity activity;

	RecorderMediaScanListener(RecorderVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMediaScannerConnected() {
		// The scan can only start after the connection is up, which is why it is started here and
		// not when connecting.
		activity.mediaScanner.scanFile(activity.videoPath, "video/*");
	}

	@Override
	public void onScanCompleted(String path, Uri uri) {
		Logger.debug("RecorderVideoActivity", "scanner completed");
		// Each completed scan disconnects the scanner.
		activity.mediaScanner.disconnect();
		activity.progressDialog.dismiss();
		// 超过10MB的视频不发送
		if (new File(activity.videoPath).length() > 10485760L) {
			// The limit 10485760 is 10 × 1024 × 1024 bytes; larger files get the toast and the
			// activity finishes without setting a result.
			activity.runOnUiThread(new RecorderLargeFileToastTask(this));
			activity.finish();
		} else {
			// The scanned content URI goes back to the caller under the "uri" extra of the
			// activity's own intent.
			activity.setResult(Activity.RESULT_OK, activity.getIntent().putExtra("uri", uri));
			activity.finish();
		}
	}
}
