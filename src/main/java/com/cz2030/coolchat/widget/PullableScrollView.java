package com.cz2030.coolchat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that asks its LoadListener for more once it is scrolled to the bottom, and tells
 * whether it is at the top (where a pull-down refresh can start).
 */
public class PullableScrollView extends ScrollView {
	private LoadListener loadListener;

	public PullableScrollView(Context context) {
		super(context);
	}

	public PullableScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnLoadListener(LoadListener listener) {
		loadListener = listener;
	}

	public boolean isAtTop() {
		return getScrollY() == 0;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (loadListener != null && getChildCount() > 0 && t > oldt
				&& t + getHeight() >= getChildAt(0).getMeasuredHeight()) {
			loadListener.onRefresh();
		}
	}
}
