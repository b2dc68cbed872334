package com.cz2030.coolchat.widget;

import android.content.Context;
import android.widget.Scroller;

/**
 * A Scroller for a ViewPager's page changes that always takes SCROLL_DURATION, slower than the
 * ViewPager's own.
 */
public class ViewPagerScroller extends Scroller {
	private static final int SCROLL_DURATION = 1000;

	public ViewPagerScroller(Context context) {
		super(context);
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int duration) {
		super.startScroll(startX, startY, dx, dy, SCROLL_DURATION);
	}
}
