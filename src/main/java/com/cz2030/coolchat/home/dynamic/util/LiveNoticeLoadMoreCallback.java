/*
 * Single-method callback fired when a list reaches its bottom to load more.
 */
package com.cz2030.coolchat.home.dynamic.util;

/**
 * 滑到底部加载更多的回调
 */
public interface LiveNoticeLoadMoreCallback {
	void onLoadMore();
}
