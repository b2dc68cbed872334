package com.cz2030.coolchat.widget;

/**
 * Told when an AutoListView reaches its footer, to load the next page.
 */
public interface OnLoadListener {
	void onLoadMore();
}
