/*
 * Feeds a list of photo models to a list view, with one cell per photo. Each picture is loaded
 * through Universal Image Loader from a sized URL, and the cell's check box is hidden. Cells are
 * reused through a holder kept in each view's tag.
 */
package com.cz2030.coolchat.home.personalhomepage.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.model.PhotosModel;
import com.cz2030.coolchat.util.ImageUrlUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

/**
 * 照片列表的适配器
 */
class PhotosAdapter extends BaseAdapter {
	private Context context;
	// 存放摄影列表的PhotosModel类型的列表
	private List<PhotosModel> photos;
	/**
	 * These options are shared by all cells. They set a loading placeholder, an image for an empty
	 * URL and a fallback on failure. They also turn on memory and disk caching and EXIF rotation,
	 * and use RGB_565 bitmaps at two bytes per pixel.
	 */
	private DisplayImageOptions displayOptions;
	

	PhotosAdapter(Context context, List<PhotosModel> photos) {
		this.context = context;
		this.photos = photos;

		displayOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.loading)
		.showImageForEmptyUri(R.drawable.ic_empty)
		.showImageOnFail(R.drawable.default_avatar)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
				.build();

	}

	public int getCount() {
		return photos.size();
	}

	public Object getItem(int position) {
		return photos.get(position);
	}

	public long getItemId(int position) {
		// The position doubles as the item id.
		return position;
	}

	public android.view.View getView(final int position, View view, ViewGroup parent) {
		PhotoItemHolder photoItemHolder = null;
		// A null view means there is no recycled cell, so one is inflated and its holder stored as
		// the tag. Otherwise the holder is read back from the tag.
		if (view == null) {
			photoItemHolder = new PhotoItemHolder();
			view = LayoutInflater.from(context).inflate(
					R.layout.myalbum_show_photos, null);
			photoItemHolder.photoView = (ImageView) view
					.findViewById(R.id.iv_photos);
			photoItemHolder.checkBox = (CheckBox) view
					.findViewById(R.id.check_box);
			view.setTag(photoItemHolder);
		} else {
			photoItemHolder = (PhotoItemHolder) view.getTag();
		}
		PhotosModel myPhoto = photos.get(position);
		// Asks for each image at size 200 through getSizedUrl.
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(
				ImageUrlUtil.getSizedUrl(myPhoto.getImg(), 200),
				photoItemHolder.photoView, displayOptions);
		photoItemHolder.checkBox.setVisibility(View.GONE);
		return view;
	};

}
