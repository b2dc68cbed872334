/*
 * Puts a loaded bitmap into an image view only if the view still belongs to the requested image,
 * and logs and discards the bitmap otherwise.
 */
package com.cz2030.coolchat.home.dynamic.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.cz2030.coolchat.util.ImageLoadCallback;
import com.cz2030.coolchat.util.Logger;

/**
 * 相片网格图片加载回调
 */
class LiveChannelImageCallback implements
		ImageLoadCallback {

	LiveChannelImageCallback(AllPhotoGridAdapter adapter) {
		this.adapter = adapter;
	}

	final AllPhotoGridAdapter adapter;

	@Override
	public void onImageLoaded(ImageView imageView, Bitmap bmp, Object... objs) {
		if (imageView != null && bmp != null) {
			String imgPath = (String) objs[0];
			// objs[0] must hold the requested path; matching it against the view's tag keeps a
			// recycled view from showing another row's image.
			if (imgPath != null && imgPath.equals((String) imageView.getTag())) {
				imageView.setImageBitmap(bmp);
			} else {
				Logger.error("AllPhotoGridViewAdapter", "callback, bmp not match.");
			}
		} else {
			Logger.error("AllPhotoGridViewAdapter", "callback, bmp null");
		}
	}

}
