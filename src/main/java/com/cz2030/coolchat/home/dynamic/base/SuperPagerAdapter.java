/*
 * Pager adapter over a list of ready-made views, which subclasses assign to views before use.
 */
package com.cz2030.coolchat.home.dynamic.base;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class SuperPagerAdapter extends PagerAdapter {

	protected List<View> views;

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager)container).addView(views.get(position), 0);
		// The view itself is the page key, so isViewFromObject can compare by identity and
		// destroyItem removes that same view.
		return views.get(position);
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager)container).removeView(views.get(position));
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public int getCount() {
		return views.size();
	}
}
