/*
 * Sets a loaded album cover only when the image view's tag still equals the requested path, and
 * logs under the adapter's tag otherwise.
 */
package com.cz2030.coolchat.home.dynamic.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.cz2030.coolchat.util.ImageLoadCallback;
import com.cz2030.coolchat.util.Logger;

/**
 * 查询相册封面图片
 *
 */
class PhotoFolderImageCallback implements
		ImageLoadCallback {

	PhotoFolderImageCallback(PhotoFolderAdapter adapter) {
		this.adapter = adapter;
	}

	final PhotoFolderAdapter adapter;

	@Override
	public void onImageLoaded(ImageView imageView, Bitmap bmp, Object... objs) {
		if (imageView == null || bmp == null) {
			Logger.error(adapter.tag, "callback, bmp null");
			return;
		}

		// objs[0] must be the path the load was started for; comparing it to the view's tag keeps
		// a reused view from getting another album's cover.
		String imgPath = (String) objs[0];
		if (imgPath == null || !imgPath.equals((String) imageView.getTag())) {
			Logger.error(adapter.tag, "callback, bmp not match");
			return;
		}

		imageView.setImageBitmap(bmp);
	}
}
