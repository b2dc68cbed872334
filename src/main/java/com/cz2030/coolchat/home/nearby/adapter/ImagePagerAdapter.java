package com.cz2030.coolchat.home.nearby.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ax;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;

/**
 * Pager over a fixed array of drawable resource ids, one full-width image per page.
 */
public class ImagePagerAdapter extends ax {

	/**
	 * Starts empty rather than null, so b() reports zero pages before setImageResIds is called.
	 */
	private int[] imageResIds = new int[0];
	private LayoutInflater inflater;
	private Context context;

	public ImagePagerAdapter(Context context) {
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setImageResIds(int[] imageResIds) {
		this.imageResIds = imageResIds;
		c();
	}

	@Override
	public int b() {
		return imageResIds.length;
	}

	@Override
	public Object a(ViewGroup view, int position) {
		ImageView imageView;
		// A new ImageView is built for every page; no view is reused.
		imageView = new ImageView(context); 

		imageView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
 
		// position must be below imageResIds.length, the count b() returns.
		imageView.setImageResource(imageResIds[position]);
		((ViewPager)view).addView(imageView);

		return imageView;
	}

	@Override
	public void a(ViewGroup view, int position, Object object) {
		((ViewPager) view).removeView((View) object);
	}

	@Override
	public boolean a(View view, Object object) {
		// Matches because a(ViewGroup, int) returns the same ImageView it adds to the pager.
		return view.equals(object);
	}

	@Override
	public void a(Parcelable p, ClassLoader c) {
	}

	@Override
	public Parcelable a() {
		return null;
	}

	@Override
	public void a(View view) {
	}

	@Override
	public void b(View view) {
	}

}
