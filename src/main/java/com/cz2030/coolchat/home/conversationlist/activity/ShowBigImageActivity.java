/*
 * Shows one picture, zoomable through PhotoViewAttacher. A local file from the uri extra is taken
 * from EaseImageCache, or decoded scaled to the screen and then cached. Otherwise a remote path is
 * downloaded through a temp_ file, and BigImageDownloadCallback completes the load. With neither,
 * the placeholder shows. imageLoaded is true only once a real bitmap is on screen.
 */
package com.cz2030.coolchat.home.conversationlist.activity;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.common.BaseActivity;
import com.cz2030.coolchat.model.EaseImageCache;
import com.cz2030.coolchat.widget.PhotoViewAttacher;
import com.hyphenate.chat.EMClient;
import com.hyphenate.util.ImageUtils;
import com.hyphenate.util.PathUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 查看大图。Extras: "uri" (local file), or "remotepath" and "secret" to download it first;
 * "default_image" is shown when there is no picture.
 */
public class ShowBigImageActivity extends BaseActivity {
	ProgressDialog progressDialog;
	ImageView imageView;
	private PhotoViewAttacher attacher;
	int placeholderRes;
	String localPath;
	Bitmap bitmap;
	boolean imageLoaded = false;

	@Override
	protected void initView() {
		setContentView(R.layout.activity_show_big_image);
		imageView = (ImageView) findViewById(R.id.image);
		attacher = new PhotoViewAttacher(imageView);
	}

	@Override
	protected void initData() {
		placeholderRes = getIntent().getIntExtra("default_image", R.drawable.empty_photo);
		Uri uri = getIntent().getParcelableExtra("uri");
		String remotePath = getIntent().getStringExtra("remotepath");
		// The uri is used only when its file exists. A stale uri falls through to the remote path.
		if (uri != null && new File(uri.getPath()).exists()) {
			localPath = uri.getPath();
			bitmap = EaseImageCache.getInstance().get(localPath);
			if (bitmap == null) {
				DisplayMetrics metrics = getResources().getDisplayMetrics();
				// Decoding is bounded by the screen size in pixels, for example 1080 by 1920,
				// rather than the photo's full size.
				bitmap = ImageUtils.decodeScaleImage(localPath, metrics.widthPixels, metrics.heightPixels);
			}
			if (bitmap == null) {
				imageView.setImageResource(placeholderRes);
			} else {
				imageView.setImageBitmap(bitmap);
				EaseImageCache.getInstance().put(localPath, bitmap);
				imageLoaded = true;
			}
			// This runs whether or not the decode worked, so the attacher picks up whichever
			// drawable was set.
			refreshImage();
		} else if (remotePath != null) {
			downloadImage(remotePath, getIntent().getStringExtra("secret"));
		} else {
			imageView.setImageResource(placeholderRes);
			refreshImage();
		}
	}

	private void downloadImage(String remotePath, String secret) {
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setMessage(getString(R.string.Download_the_pictures_new));
		progressDialog.show();
		// The file name is the text after the last slash, so "a/b/c.jpg" gives "c.jpg". With no
		// slash, lastIndexOf is -1 and the whole path is kept.
		String fileName = remotePath.substring(remotePath.lastIndexOf("/") + 1);
		localPath = new File(PathUtil.getInstance().getImagePath(), fileName).getAbsolutePath();
		// The download writes to a "temp_" sibling while localPath names the final file. The
		// callback gets the temp path.
		String tempPath = new File(PathUtil.getInstance().getImagePath(), "temp_" + fileName).getAbsolutePath();
		Map<String, String> headers = new HashMap<String, String>();
		// The share-secret header is sent only for a non-empty secret. A null or empty secret
		// sends an empty header map.
		if (!TextUtils.isEmpty(secret)) {
			headers.put("share-secret", secret);
		}
		EMClient.getInstance().chatManager().downloadFile(remotePath, tempPath, headers,
				new BigImageDownloadCallback(this, tempPath));
	}

	void refreshImage() {
		attacher.update();
	}

	@Override
	protected void initListener() {
		attacher.setOnPhotoTapListener(new BigImageTapListener(this));
	}

	@Override
	protected void initEvent() {
	}
}
