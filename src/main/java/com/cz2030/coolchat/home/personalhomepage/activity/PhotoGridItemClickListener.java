/*
 * Routes taps in the upload grid. The cell at index selectedImages.size() opens
 * BrowseAllPhotoActivity, and any other cell opens GalleryActivity with its index under "ID". Both
 * get whichActivity "Album" and the albumId.
 */
package com.cz2030.coolchat.home.personalhomepage.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cz2030.coolchat.home.dynamic.activity.BrowseAllPhotoActivity;
import com.cz2030.coolchat.home.dynamic.activity.GalleryActivity;
import com.cz2030.coolchat.util.BitmapLoader;

/**
 * The "+" cell picks more photos; a photo opens the gallery on it.
 */
class PhotoGridItemClickListener implements AdapterView.OnItemClickListener {
	final UploadPhotosActivity activity;

	PhotoGridItemClickListener(UploadPhotosActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent;
		// This is the same test PhotoGridAdapter uses to draw the '+' cell, so the two must stay
		// in step.
		if (position == BitmapLoader.selectedImages.size()) {
			intent = new Intent(activity, BrowseAllPhotoActivity.class);
		} else {
			intent = new Intent(activity, GalleryActivity.class);
			intent.putExtra("ID", position);
		}
		intent.putExtra("whichActivity", "Album");
		intent.putExtra("albumId", activity.albumId);
		activity.startActivity(intent);
	}
}
