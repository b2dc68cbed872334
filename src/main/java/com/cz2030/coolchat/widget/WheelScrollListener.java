package com.cz2030.coolchat.widget;

/**
 * Told when the user starts scrolling a WheelView and when it has settled on an item.
 */
public interface WheelScrollListener {
	void onScrollingStarted(WheelView wheel);

	void onScrollingFinished(WheelView wheel);
}
