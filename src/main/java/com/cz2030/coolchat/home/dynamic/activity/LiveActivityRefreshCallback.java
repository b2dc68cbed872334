/*
 * Reloads the channel list from the first page when the list is pulled down.
 */
package com.cz2030.coolchat.home.dynamic.activity;

import com.cz2030.coolchat.home.dynamic.util.LiveRefreshListener;

/**
 * 下拉刷新：从第一页重新加载直播频道列表
 */
class LiveActivityRefreshCallback implements LiveRefreshListener {
	final LiveActivity activity;

	LiveActivityRefreshCallback(LiveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		// pageNum is reset first, so the list handler clears the old channels when the reply
		// arrives.
		activity.pageNum = 1;
		activity.loadLiveList();
	}
}
