/*
 * Handles taps on the publish grid. The cell whose index equals the selected count is the "+"
 * cell: tapping it hides the keyboard and opens the photo-source popup at the bottom. Tapping any
 * other cell opens GalleryActivity with the tapped index as "ID" and "whichActivity" set to
 * "ShuoShuo".
 */
package com.cz2030.coolchat.home.dynamic.activity;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.util.BitmapLoader;

/**
 * 点击“+”选择拍照或相册，点击图片进入大图预览
 */
class PublishPhotoItemClickListener implements AdapterView.OnItemClickListener {
	final PublishShuoShuoActivity activity;

	PublishPhotoItemClickListener(PublishShuoShuoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position == BitmapLoader.selectedImages.size()) {
			InputMethodManager inputMethodManager = (InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			// The keyboard is hidden before the popup appears so it does not cover the
			// bottom-anchored popup.
			inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
			activity.createPhotoWayPopup(R.layout.getphoto_way_pop).showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		} else {
			Intent intent = new Intent(activity, GalleryActivity.class);
			intent.putExtra("whichActivity", "ShuoShuo");
			intent.putExtra("ID", position);
			activity.startActivity(intent);
		}
	}
}
