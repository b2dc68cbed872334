/*
 * Backs the publish screen's photo grid with the shared selected-image list in BitmapLoader.
 * refresh decodes thumbnails on a background thread, using BitmapLoader.sampleCount as a cursor
 * over images already processed, then posts notifyDataSetChanged to the main thread. getView shows
 * the add-picture bitmap in the cell whose index equals the list size, so the "+" cell exists only
 * while fewer than 9 images are selected.
 */
package com.cz2030.coolchat.home.dynamic.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.model.ImageItem;
import com.cz2030.coolchat.util.BitmapLoader;
import com.cz2030.coolchat.util.Logger;

import java.io.IOException;

/**
 * 已选图片的网格，未满9张时最后一格是“+”
 */
class PublishPhotoAdapter extends BaseAdapter {
	final PublishShuoShuoActivity activity;
	private final LayoutInflater inflater;
	private final Handler handler = new Handler(Looper.getMainLooper());

	PublishPhotoAdapter(Context context, PublishShuoShuoActivity activity) {
		this.activity = activity;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * 在后台解码还没有缩略图的已选图片，完成后刷新网格
	 */
	public void refresh() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Locking on the class keeps two refresh threads from processing the same index or
				// moving the cursor twice. It guards only code that takes this same lock.
				synchronized (PublishPhotoAdapter.class) {
					while (BitmapLoader.sampleCount < BitmapLoader.selectedImages.size()) {
						ImageItem item;
						try {
							item = BitmapLoader.selectedImages.get(BitmapLoader.sampleCount);
						} catch (IndexOutOfBoundsException e) {
							break;
						}
						if (item.getBitmap() == null) {
							try {
								item.setBitmap(BitmapLoader.decodeSampledBitmap(item.imagePath));
							} catch (IOException e) {
								Logger.warn("PublishPhotoAdapter", e.toString());
							}
						}
						// The cursor advances even when decoding failed, so that image is not
						// retried and its cell shows a null bitmap.
						BitmapLoader.sampleCount++;
					}
				}
				// notifyDataSetChanged must run on the UI thread, so it is posted to the main
				// looper. It is posted even when nothing new was decoded.
				handler.post(new Runnable() {
					@Override
					public void run() {
						notifyDataSetChanged();
					}
				});
			}
		}).start();
	}

	@Override
	public int getCount() {
		int size = BitmapLoader.selectedImages.size();
		// With 3 images the grid has 4 cells, the last being "+". With 9 or more it is capped at 9
		// and there is no "+".
		return size < 9 ? size + 1 : 9;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.publish_photo_grid_item, parent, false);
		}
		ImageView imageView = (ImageView) convertView.findViewById(R.id.item_grid_image);
		if (position == BitmapLoader.selectedImages.size()) {
			imageView.setImageBitmap(PublishShuoShuoActivity.addPicBitmap);
		} else {
			imageView.setImageBitmap(BitmapLoader.selectedImages.get(position).getBitmap());
		}
		return convertView;
	}
}
