/*
 * Pages the guide ViewPager over the ImageViews that NavigationHandler stored in activity.pages.
 * The views are built once and reused: instantiateItem adds the stored view for a position and
 * returns it as the key, destroyItem removes it, and isViewFromObject matches a view to its key by
 * identity.
 */
package com.cz2030.coolchat.welcome.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

class NavigationPagerAdapter extends PagerAdapter {
	final NavigationActivity activity;

	NavigationPagerAdapter(NavigationActivity a) {
		activity = a;
	}

	@Override
	public int getCount() {

		return activity.pages.size();
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(activity.pages.get(position));
		return activity.pages.get(position);
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(activity.pages.get(position));
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {

		return arg0 == arg1;
	}

}
