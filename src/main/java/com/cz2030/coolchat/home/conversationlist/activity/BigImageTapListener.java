/*
 * Closes the image viewer when the user taps anywhere on the photo view.
 */
package com.cz2030.coolchat.home.conversationlist.activity;

import android.view.View;

import com.cz2030.coolchat.widget.OnPhotoTapListener;

class BigImageTapListener implements OnPhotoTapListener {
	final ShowBigImageActivity activity;

	BigImageTapListener(ShowBigImageActivity showBigImageActivity) {
		this.activity = showBigImageActivity;
	}

	@Override
	public void onViewTap(View v, float x, float y) {
		activity.finish();
	}
}
