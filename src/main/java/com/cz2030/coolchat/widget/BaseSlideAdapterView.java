/*
 * An abstract AdapterView that saves the width and height measure specs from its latest onMeasure
 * call, so that subclasses can read them through the getters. It also rejects setSelection by
 * throwing UnsupportedOperationException.
 */
package com.cz2030.coolchat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;

/**
 * AdapterView that remembers the last measure specs it was given.
 */
abstract class BaseSlideAdapterView extends AdapterView {
	private int heightMeasureSpec;

	private int widthMeasureSpec;

	public BaseSlideAdapterView(Context context) {
		super(context);
	}

	public BaseSlideAdapterView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BaseSlideAdapterView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public int getHeightMeasureSpec() {
		return heightMeasureSpec;
	}

	public int getWidthMeasureSpec() {
		return widthMeasureSpec;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The specs are saved after super.onMeasure runs. Before the first measure pass the
		// getters return 0.
		this.widthMeasureSpec = widthMeasureSpec;
		this.heightMeasureSpec = heightMeasureSpec;
	}

	@Override
	public void setSelection(int position) {
		throw new UnsupportedOperationException("Not supported");
	}
}
