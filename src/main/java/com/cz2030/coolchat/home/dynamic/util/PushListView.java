/*
 * A list whose pulled header asks a LiveChatRefreshCallback for older entries, with load-more
 * turned off in both constructors. The caller ends each pull with stopRefresh and hides the header
 * with setRefreshEnable(false) once nothing older is left.
 */
package com.cz2030.coolchat.home.dynamic.util;

import android.content.Context;
import android.util.AttributeSet;

import com.cz2030.coolchat.widget.AutoListView;

/**
 * 最新消息在底部的列表：顶部下拉加载更早的消息，没有加载更多
 */
public class PushListView extends AutoListView {

	private LiveChatRefreshCallback refreshCallback;

	public PushListView(Context context) {
		super(context);
		setLoadEnable(false);
	}

	public PushListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setLoadEnable(false);
	}

	public void setonRefreshListener(LiveChatRefreshCallback callback) {
		refreshCallback = callback;
	}

	/**
	 * 没有更早的消息时关闭下拉（隐藏下拉头）
	 */
	@Override
	public void setRefreshEnable(boolean enable) {
		// Repeated calls with the same value do nothing, so the header is never added twice or
		// removed when it is absent.
		if (enable == refreshEnabled) {
			return;
		}
		refreshEnabled = enable;
		if (enable) {
			addHeaderView(headerView);
		} else {
			removeHeaderView(headerView);
		}
	}

	@Override
	public void onRefresh() {
		if (refreshEnabled && refreshCallback != null) {
			refreshCallback.onRefresh();
		} else {
			resetHeader();
		}
	}

	public void stopRefresh() {
		resetHeader();
	}
}
