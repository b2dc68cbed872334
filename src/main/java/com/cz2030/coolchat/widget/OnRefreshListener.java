package com.cz2030.coolchat.widget;

/**
 * Told when an AutoListView is pulled down and released to refresh.
 */
public interface OnRefreshListener {
	void onRefresh();
}
