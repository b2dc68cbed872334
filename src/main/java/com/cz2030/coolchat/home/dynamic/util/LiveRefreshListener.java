/*
 * Single-method callback fired when the user pulls down to refresh.
 */
package com.cz2030.coolchat.home.dynamic.util;

/**
 * 下拉刷新的回调
 */
public interface LiveRefreshListener {
	void onRefresh();
}
