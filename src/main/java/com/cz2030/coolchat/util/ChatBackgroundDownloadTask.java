package com.cz2030.coolchat.util;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.cz2030.coolchat.AppApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the chat background to /sdcard/&lt;package&gt;/&lt;userId&gt;/&lt;fileName&gt;, where ChatActivity
 * looks for it, then tells the handler: what 0 with the local path as obj, or what -1 with the
 * Throwable.
 */
public class ChatBackgroundDownloadTask extends AsyncTask<Object, Void, Object> {
	private final String imageUrl;
	private final String fileName;
	private final Handler handler;
	private final String userId;

	public ChatBackgroundDownloadTask(String imageUrl, String fileName, Handler handler, String userId) {
		this.imageUrl = imageUrl;
		this.fileName = fileName;
		this.handler = handler;
		this.userId = userId;
	}

	@Override
	protected Object doInBackground(Object... params) {
		File dir = new File("/sdcard/" + AppApplication.getInstance().getPackageName() + "/" + userId);
		File file = new File(dir, fileName);
		try {
			dir.mkdirs();
			HttpURLConnection conn = (HttpURLConnection) new URL(imageUrl).openConnection();
			conn.setConnectTimeout(5 * 1000);
			try (InputStream is = conn.getInputStream(); FileOutputStream fos = new FileOutputStream(file)) {
				byte[] buf = new byte[1024];
				int read;
				while ((read = is.read(buf)) != -1) {
					fos.write(buf, 0, read);
				}
			} finally {
				conn.disconnect();
			}
			return file.getAbsolutePath();
		} catch (Exception e) {
			file.delete();
			return e;
		}
	}

	@Override
	protected void onPostExecute(Object result) {
		Message message = Message.obtain();
		message.what = result instanceof Throwable ? -1 : 0;
		message.obj = result;
		handler.sendMessage(message);
	}
}
