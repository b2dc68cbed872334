/*
 * Shows an array of drawable resource ids as ViewPager pages. instantiateItem builds a fresh
 * ImageView for each page and adds it to the pager, and destroyItem removes it. setImageResIds
 * swaps the array and notifies the pager so it re-reads the count.
 */
package com.cz2030.coolchat.home.nearby.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;

public class ImagePagerAdapter extends PagerAdapter {

	/**
	 * Starts empty rather than null, so getCount() reports zero pages before setImageResIds is called.
	 */
	private int[] imageResIds = new int[0];
	private LayoutInflater inflater;
	private Context context;

	public ImagePagerAdapter(Context context) {
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Notifying after the swap makes the pager call getCount again and rebuild its pages from the
	 * new array.
	 */
	public void setImageResIds(int[] imageResIds) {
		this.imageResIds = imageResIds;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return imageResIds.length;
	}

	@Override
	public Object instantiateItem(ViewGroup view, int position) {
		ImageView imageView;
		// Views are never recycled; each call creates a new ImageView.
		imageView = new ImageView(context); 

		imageView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		// FIT_XY stretches the image to the view's bounds without keeping its aspect ratio.
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
 
		// position must be below imageResIds.length, the count getCount() returns.
		imageView.setImageResource(imageResIds[position]);
		((ViewPager)view).addView(imageView);

		return imageView;
	}

	/**
	 * Removing the page view here stops off-screen pages from piling up inside the pager.
	 */
	@Override
	public void destroyItem(ViewGroup view, int position, Object object) {
		((ViewPager) view).removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Matches because instantiateItem(ViewGroup, int) returns the same ImageView it adds to the pager.
		return view.equals(object);
	}

	/**
	 * No page state is kept: saveState returns null and restoreState ignores its input.
	 */
	@Override
	public void restoreState(Parcelable p, ClassLoader c) {
	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(View view) {
	}

	@Override
	public void finishUpdate(View view) {
	}

}
