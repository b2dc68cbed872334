/*
 * Uploads a ';'-joined list of local image paths off the main thread and gives the host a
 * ';'-joined list of download URLs. The constructor reads the uploader, quality flag and compress
 * directory from the host once, so later changes on the host do not affect a running task. Each
 * non-empty path is compressed unless original quality is chosen, then uploaded. The first failure
 * aborts the whole task with null, and onPostExecute hands the result to the host on the main
 * thread.
 */
package com.cz2030.coolchat.home.dynamic.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.cz2030.coolchat.util.CloudCredential;
import com.cz2030.coolchat.util.Logger;
import com.cz2030.coolchat.util.MediaInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 上传已选图片：普通画质先压缩，再逐张上传到图片服务器，全部成功后把图片地址（以“;”连接）交给界面提交。
 * 发表说说和上传相册照片共用。
 */
public class PhotoUploadTask extends AsyncTask<Void, Void, String> {

	/** 发起上传的界面 */
	public interface UploadHost {
		/** 图片服务器客户端 */
		CloudCredential getUploader();

		/** 是否选择了原图 */
		boolean isOriginalQuality();

		/** 压缩图片的临时目录 */
		String getCompressDir();

		/** 上传结束：imageUrls 为以“;”连接的图片地址，有图片上传失败时为 null */
		void onPhotosUploaded(String imageUrls);
	}

	/**
	 * Target bounds for the sample-size calculation, so a decoded image is reduced to roughly this
	 * size or larger, never upscaled.
	 */
	private static final int COMPRESS_WIDTH = 720;
	private static final int COMPRESS_HEIGHT = 1280;

	private final UploadHost host;
	private final String imagePaths;
	private final CloudCredential uploader;
	private final boolean originalQuality;
	private final String compressDir;

	/**
	 * @param imagePaths 以“;”连接的本地图片路径
	 */
	public PhotoUploadTask(UploadHost host, String imagePaths) {
		this.host = host;
		this.imagePaths = imagePaths;
		this.uploader = host.getUploader();
		this.originalQuality = host.isOriginalQuality();
		this.compressDir = host.getCompressDir();
	}

	@Override
	protected String doInBackground(Void... params) {
		StringBuilder urls = new StringBuilder();
		// split drops trailing empty segments but keeps leading and doubled ones, which the check
		// below skips. For example, "a.jpg;;b.jpg" uploads two files at indices 0 and 2. An empty
		// input returns "" rather than null.
		String[] paths = imagePaths.split(";");
		for (int i = 0; i < paths.length; i++) {
			String path = paths[i];
			if (path.length() == 0) {
				continue;
			}
			// The index prefix keeps same-named files from different folders apart in compressDir.
			// For example, two "a.jpg" paths are written as "0_a.jpg" and "1_a.jpg".
			String uploadPath = originalQuality ? path : compress(path, i + "_" + new File(path).getName());
			// A null from compress and a missing uploader are both treated as an upload failure.
			MediaInfo info = uploadPath == null || uploader == null ? null : uploader.upload(uploadPath);
			if (info == null) {
				Logger.warn("PhotoUploadTask", "upload failed: " + path
						+ (uploader == null ? "" : " " + uploader.getLastMessage()));
				// Any URLs already uploaded are discarded, and the host receives null, not a
				// partial list.
				return null;
			}
			if (urls.length() > 0) {
				urls.append(";");
			}
			// The host prefix is rewritten before joining. URLs without that prefix are kept
			// unchanged.
			urls.append(info.downloadUrl.replace("http://images.cdn.example", "http://media.app.example"));
		}
		return urls.toString();
	}

	/** 按屏幕大小缩小并存为JPEG，返回压缩后的路径，失败时返回 null */
	private String compress(String path, String name) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		// The first decode reads only the bounds. The shared helper turns them into a sample size,
		// clamped to at least 1.
		options.inSampleSize = Math.max(1, PublishShuoShuoActivity.calculateInSampleSize(
				options.outWidth, options.outHeight, COMPRESS_WIDTH, COMPRESS_HEIGHT));
		options.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		if (bitmap == null) {
			return null;
		}
		File dir = new File(compressDir);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		File file = new File(dir, name);
		try {
			FileOutputStream out = new FileOutputStream(file);
			// The file is written as JPEG at quality 80, whatever format the source had.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
			out.close();
		} catch (IOException e) {
			Logger.warn("PhotoUploadTask", e.toString());
			return null;
		} finally {
			// Recycling in finally frees the decoded pixels whether or not writing succeeded.
			bitmap.recycle();
		}
		return file.getPath();
	}

	@Override
	protected void onPostExecute(String imageUrls) {
		host.onPhotosUploaded(imageUrls);
	}
}
