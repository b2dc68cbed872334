package com.cz2030.coolchat.home.conversationlist.activity;

import android.view.View;

import com.cz2030.coolchat.widget.GestureTapListener;

/**
 * A single tap anywhere on the image closes the viewer.
 */
class BigImageTapListener implements GestureTapListener {
	final ShowBigImageActivity activity;

	BigImageTapListener(ShowBigImageActivity showBigImageActivity) {
		this.activity = showBigImageActivity;
	}

	@Override
	public void onTap(View v, float x, float y) {
		activity.finish();
	}
}
