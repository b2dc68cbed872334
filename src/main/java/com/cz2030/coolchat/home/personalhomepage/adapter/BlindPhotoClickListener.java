/*
 * Handles a tap on a blind-photo grid cell by comparing the captured position with the current
 * size of the photo list. A tap on the trailing "+" cell opens BrowseAllPhotoActivity to pick more
 * photos. A tap on any other cell opens ImagePagerActivity on the whole list, starting at the
 * tapped photo.
 */
package com.cz2030.coolchat.home.personalhomepage.adapter;

import android.content.Intent;
import android.view.View;

import com.cz2030.coolchat.home.dynamic.activity.BrowseAllPhotoActivity;
import com.cz2030.coolchat.home.dynamic.activity.ImagePagerActivity;
import com.cz2030.coolchat.util.BitmapLoader;

class BlindPhotoClickListener implements View.OnClickListener {

	final BlindPhotoAdapter adapter;
	
	/**
	 * Captured when the cell is bound; getView replaces the listener on each bind, so this matches
	 * the cell's current slot.
	 */
	private int position;
	
	public BlindPhotoClickListener(BlindPhotoAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {

		if (position == adapter.photos.size()) {
			// 从相册中选取相片全部路径
			Intent intent = new Intent(adapter.context, BrowseAllPhotoActivity.class);
			intent.putExtra("isblind", true);
			intent.putExtra("whichActivity", "blindfragment");
			// Example: with 2 server photos and 1 picked image, photos holds 3 and selectedImages
			// holds 1, giving 5 - 3 + 1 = 3.
			intent.putExtra("size", 5 - adapter.photos.size() + BitmapLoader.selectedImages.size());
			adapter.context.startActivity(intent);
		} else {
			// 查看大图
			Intent intent = new Intent(adapter.context, ImagePagerActivity.class);
			intent.putExtra("image_index", position);
			// An ArrayList is Serializable, so the whole list travels in the intent with the index
			// selecting the first photo shown.
			intent.putExtra("image_urls", adapter.photos);
			intent.putExtra("isblind", true);
			adapter.context.startActivity(intent);
		}
	}
	
}
