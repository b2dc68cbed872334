/*
 * Grid adapter over the static BitmapLoader.selectedImages list, so any change to that list shows
 * here after refresh. refresh must run once new pictures are added, because getView only draws
 * bitmaps that are already decoded.
 */
package com.cz2030.coolchat.home.personalhomepage.activity;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.model.ImageItem;
import com.cz2030.coolchat.util.BitmapLoader;
import com.cz2030.coolchat.util.Logger;

import java.io.IOException;

/**
 * The photos picked for upload (BitmapLoader.selectedImages), followed by a "+" cell while fewer
 * than 9 are picked.
 */
class PhotoGridAdapter extends BaseAdapter {
	static final int MAX_PHOTOS = 9;
	final Context context;
	final Activity activity;

	PhotoGridAdapter(Context context, Activity activity) {
		this.context = context;
		this.activity = activity;
	}

	/**
	 * Decodes the pictures not decoded yet; BitmapLoader.sampleCount counts the decoded ones.
	 */
	void refresh() {
		// sampleCount carries over between calls and is not reset here. For example, 3 picked with
		// sampleCount 1 decodes items 1 and 2 and leaves the count at 3.
		while (BitmapLoader.sampleCount < BitmapLoader.selectedImages.size()) {
			ImageItem item = BitmapLoader.selectedImages.get(BitmapLoader.sampleCount);
			if (item.getBitmap() == null) {
				try {
					item.setBitmap(BitmapLoader.decodeSampledBitmap(item.imagePath));
				} catch (IOException e) {
					// A failed decode is only logged, and the item is still counted and not
					// retried, so its cell shows a null bitmap.
					Logger.error("PhotoGridAdapter", e.toString());
				}
			}
			BitmapLoader.sampleCount++;
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		int size = BitmapLoader.selectedImages.size();
		// For example, 4 picked gives 5 cells with the last one '+', and 9 picked gives 9 cells
		// and no '+'.
		return size < MAX_PHOTOS ? size + 1 : size;
	}

	@Override
	public Object getItem(int position) {
		return position < BitmapLoader.selectedImages.size() ? BitmapLoader.selectedImages.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		PhotoItemHolder holder;
		if (view == null) {
			holder = new PhotoItemHolder();
			view = LayoutInflater.from(context).inflate(R.layout.myalbum_show_photos, parent, false);
			holder.photoView = (ImageView) view.findViewById(R.id.iv_photos);
			holder.checkBox = (CheckBox) view.findViewById(R.id.check_box);
			view.setTag(holder);
		} else {
			holder = (PhotoItemHolder) view.getTag();
		}
		// Only the position just past the last photo is the '+' cell, matching getCount and the
		// null from getItem.
		if (position == BitmapLoader.selectedImages.size()) {
			holder.photoView.setImageResource(R.drawable.icon_addpic_unfocused);
		} else {
			holder.photoView.setImageBitmap(BitmapLoader.selectedImages.get(position).getBitmap());
		}
		return view;
	}
}
