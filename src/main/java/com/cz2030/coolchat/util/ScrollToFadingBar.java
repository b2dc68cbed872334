/*
 * ScrollView that fades a target view's background, a title's text and a drawable from transparent
 * to opaque as content scrolls past a header view, and forwards each scroll to an optional list
 * scroll listener. setupByWhichView and setFadingViews must both be called before the first scroll
 * reaches onOverScrolled, which reads those fields directly.
 */
package com.cz2030.coolchat.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ScrollView;
import android.widget.TextView;

public class ScrollToFadingBar extends ScrollView {

	public ScrollToFadingBar(Context context) {
		super(context);
	}

	public ScrollToFadingBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}

	public ScrollToFadingBar(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	// -----------------------------Value Definition------------------------
	private AbsListView.OnScrollListener listener;
	private View targetView;
	private View headerView;
	private TextView titleView;
	private Drawable background;

	// ----------------------------Methods Definition-----------------------
	@Override
	protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
		super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
		// At or past the header's bottom edge, everything is drawn at full opacity in the fixed
		// background colour with white text.
		if (scrollY >= headerView.getTop() + headerView.getMeasuredHeight()) {
			targetView.setBackgroundColor(Color.rgb(18, 179, 239));
			titleView.setTextColor(Color.rgb(255, 255, 255));
			background.setAlpha(255);
		} else if (scrollY >= 0) {
			// Alpha is scrollY as a fraction of the header's bottom edge, scaled to 0–255; for
			// example a header bottom of 400 and scrollY of 100 give 0.25 × 255, truncated to 63.
			int alpha = (int) ((scrollY * 1.0F / (headerView.getTop() + headerView.getMeasuredHeight())) * 255.0F);
			int color = Color.argb(alpha, 18, 179, 239);
			targetView.setBackgroundColor(color);
			titleView.setTextColor(Color.argb(alpha, 255, 255, 255));
			background.setAlpha(alpha);
		}
		if (listener != null) {
			// The listener gets a null AbsListView, scrollX as the first-visible slot and scrollY
			// in both the visible-count and total-count slots.
			listener.onScroll(null, scrollX, scrollY, scrollY);
		}
	}

	@Override
	public void scrollTo(int x, int y) {
		// Only requests with y at or below zero reach ScrollView; any positive-y request is
		// ignored.
		if((x == 0 && y == 0) || y <= 0) {
			super.scrollTo(x, y);
		}
	}

	public void setupByWhichView(View headerView) {
		this.headerView = headerView;
	}

	public void setFadingViews(View fadingTarget, TextView titleView, Drawable background) {
		this.targetView = fadingTarget;
		this.titleView = titleView;
		this.background = background;
	}

	public void setListener(AbsListView.OnScrollListener listener) {
		this.listener = listener;
	}
}
