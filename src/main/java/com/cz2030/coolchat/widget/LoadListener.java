package com.cz2030.coolchat.widget;

/**
 * Told when a PullableScrollView has been scrolled to its bottom, to load more.
 */
public interface LoadListener {
	void onRefresh();
}
