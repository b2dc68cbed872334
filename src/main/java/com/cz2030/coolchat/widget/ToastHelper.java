package com.cz2030.coolchat.widget;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

/**
 * Downloads a new version's apk in the background through the system DownloadManager, whose
 * notification shows the progress and opens the installer when tapped, and tells the user so.
 */
public class ToastHelper {
	private final Context context;
	private final String downloadUrl;

	public ToastHelper(Context context, String downloadUrl) {
		this.context = context;
		this.downloadUrl = downloadUrl;
	}

	public void show() {
		Uri uri = Uri.parse(downloadUrl);
		DownloadManager.Request request = new DownloadManager.Request(uri);
		request.setMimeType("application/vnd.android.package-archive");
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, uri.getLastPathSegment());
		((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
		Toast.makeText(context, "正在后台下载新版本", Toast.LENGTH_SHORT).show();
	}
}
