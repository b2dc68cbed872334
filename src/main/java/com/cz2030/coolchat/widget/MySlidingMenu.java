package com.cz2030.coolchat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

/**
 * A list row that swipes left to show a menu (e.g. a delete button). Its only child is a
 * horizontal layout: the row content, stretched to this view's width, then the menu. Let go past
 * half the menu and it opens, otherwise it closes.
 */
public class MySlidingMenu extends HorizontalScrollView {

	public MySlidingMenu(Context context) {
		this(context, null);
	}

	public MySlidingMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (getChildCount() > 0 && ((ViewGroup) getChildAt(0)).getChildCount() > 0) {
			((ViewGroup) getChildAt(0)).getChildAt(0).getLayoutParams().width = MeasureSpec.getSize(widthMeasureSpec);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int action = ev.getAction();
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			int menuWidth = getChildAt(0).getWidth() - getWidth();
			smoothScrollTo(getScrollX() > menuWidth / 2 ? menuWidth : 0, 0);
			return true;
		}
		return super.onTouchEvent(ev);
	}

	public void closeMenu() {
		smoothScrollTo(0, 0);
	}
}
