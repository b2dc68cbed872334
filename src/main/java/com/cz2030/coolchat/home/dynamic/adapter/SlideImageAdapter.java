/*
 * List adapter that shows one image per URL, loading each one asynchronously with Universal Image
 * Loader into a newly inflated slide layout. The loading, empty-URI and failure placeholders are
 * set once in the constructor. Every load goes through one FadeInImageListener per adapter, so an
 * image fades in only the first time its URI is displayed.
 */
package com.cz2030.coolchat.home.dynamic.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.cz2030.coolchat.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SlideImageAdapter extends BaseAdapter {

	Context context;
	/**
	 * The list is kept by reference, and getCount reads its size on each call.
	 */
	private List<String> urls;
	DisplayImageOptions imageOptions;
	private com.nostra13.universalimageloader.core.listener.ImageLoadingListener displayer = new FadeInImageListener();

	public SlideImageAdapter(Context context, List<String> urls) {
		this.context = context;
		this.urls = urls;
		// Memory and disk caching lets repeated positions load without fetching again. RGB_565
		// uses half the memory per pixel of ARGB_8888 but drops alpha.
		this.imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.loading)// 默认图片
				.showImageForEmptyUri(R.drawable.ic_empty)// 空图片
				.showImageOnFail(R.drawable.ic_error)// 出错图片
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565)// 图片配置
				.build();
	}

	@Override
	public int getCount() {
		return urls.size();
	}

	@Override
	public Object getItem(int position) {
		return urls.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift when the list changes.
		return position;
	}

	@SuppressLint("ViewHolder")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// convertView is not reused; a new view is inflated on every call, which is why the
		// ViewHolder lint warning is suppressed.
		convertView = inflater.inflate(R.layout.frienddynamic_slide_image, parent, false);
		ImageView imageView = (ImageView)convertView.findViewById(R.id.image_view);
		
		ImageLoader.getInstance().displayImage(urls.get(position), imageView, imageOptions, displayer);

		return convertView;
	}  

}
