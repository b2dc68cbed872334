/*
 * Runs on the UI thread after a large-image download succeeds. It moves the downloaded file to the
 * activity's local path, decodes it scaled to the screen size, and shows either the bitmap or the
 * placeholder. A decoded bitmap is also put in the image cache under the local path and marks the
 * image as loaded. It reads and writes fields of the ShowBigImageActivity reached through its
 * parent callback. It dismisses the progress dialog at the end, except when the activity is
 * finishing or destroyed after a successful decode.
 */
package com.cz2030.coolchat.home.conversationlist.activity;

import android.annotation.SuppressLint;
import android.util.DisplayMetrics;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.model.EaseImageCache;
import com.cz2030.coolchat.util.ToastUtil;
import com.hyphenate.util.ImageUtils;

import java.io.File;

/**
 * 大图解码任务
 * 
 */
class BigImageDecodeTask implements Runnable {
	private final String filePath;
	final BigImageDownloadCallback parent;

	BigImageDecodeTask(BigImageDownloadCallback bigImageDownloadCallback, String filePath) {
		this.parent = bigImageDownloadCallback;
		this.filePath = filePath;
	}

	@Override
	@SuppressLint("NewApi")
	public void run() {
		// The download lands at filePath, and from here on every read uses the activity's
		// localPath, so the move must come before decoding.
		new File(this.filePath).renameTo(new File(this.parent.activity.localPath));
		// Screen width and height in pixels bound the decode size, so a huge image is scaled down
		// instead of being loaded at full resolution.
		DisplayMetrics metrics = new DisplayMetrics();
		this.parent.activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int screenWidth = metrics.widthPixels;
		int screenHeight = metrics.heightPixels;
		try {
			//解码生成位图
			this.parent.activity.bitmap = ImageUtils.decodeScaleImage(this.parent.activity.localPath, screenWidth,
					screenHeight);
			// A null bitmap means the file could not be decoded, so the placeholder is shown and
			// nothing is cached.
			if (this.parent.activity.bitmap == null) {
				this.parent.activity.imageView.setImageResource(this.parent.activity.placeholderRes);
				this.parent.activity.refreshImage();//刷新图片
			} else {
				this.parent.activity.imageView.setImageBitmap(this.parent.activity.bitmap);
				this.parent.activity.refreshImage();//刷新图片
				// Keyed by localPath, so a later view of the same path can reuse this bitmap.
				EaseImageCache.getInstance().put(this.parent.activity.localPath, this.parent.activity.bitmap);
				this.parent.activity.imageLoaded = true;
			}
			if (this.parent.activity.isFinishing() || this.parent.activity.isDestroyed()) {
				return;
			}
		} catch (Exception e) {
			// On any exception the user sees the load-failure toast, and control still falls
			// through to dismiss the dialog.
			ToastUtil.showToastById(this.parent.activity, R.string.load_fail);
		}
		if (this.parent.activity.progressDialog != null) {
			this.parent.activity.progressDialog.dismiss();
		}
	}
}
