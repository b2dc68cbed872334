/*
 * A list that hands pull-down to a LiveRefreshListener and reaching the end to a
 * LiveNoticeLoadMoreCallback. The caller must end each round with stopRefresh or stopLoadMore.
 */
package com.cz2030.coolchat.home.dynamic.util;

import android.content.Context;
import android.util.AttributeSet;

import com.cz2030.coolchat.widget.AutoListView;

/**
 * 下拉刷新、滑到底部加载更多的列表；加载更多只在设置了回调后开启
 */
public class RefreshListView extends AutoListView {

	private LiveRefreshListener refreshListener;
	private LiveNoticeLoadMoreCallback loadMoreCallback;

	public RefreshListView(Context context) {
		super(context);
		disableLoad();
	}

	public RefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		disableLoad();
	}

	/**
	 * Both constructors start with load-more off and no footer, and only setonLoadListener turns
	 * it on.
	 */
	private void disableLoad() {
		loadEnabled = false;
		hideFooter();
	}

	public void setonRefreshListener(LiveRefreshListener listener) {
		refreshListener = listener;
	}

	public void setonLoadListener(LiveNoticeLoadMoreCallback callback) {
		loadMoreCallback = callback;
		loadEnabled = true;
	}

	@Override
	public void onRefresh() {
		if (refreshListener != null) {
			refreshListener.onRefresh();
		}
	}

	@Override
	public void notifyLoad() {
		if (loadMoreCallback != null) {
			loadMoreCallback.onLoadMore();
		}
	}

	public void stopRefresh() {
		resetHeader();
	}

	/**
	 * @param noMoreData true：最后一页，不再加载更多
	 */
	public void stopLoadMore(boolean noMoreData) {
		hideFooter();
		// A last page passes true and gets footer state 0; any other page gets state 1.
		updateFooterState(noMoreData ? 0 : 1, false);
	}
}
