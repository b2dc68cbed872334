package com.cz2030.coolchat.widget;

import android.view.View;

/**
 * A single tap on a zoomable photo; x and y are the tap's position in the view.
 */
public interface OnPhotoTapListener {
	void onViewTap(View view, float x, float y);
}
