/*
 * Handles pull-to-refresh. It resets to page 1 in replace mode and updates the last-update label,
 * then requests a new fix; the load starts when that fix arrives.
 */
package com.cz2030.coolchat.home.nearby.fragment;

import com.cz2030.coolchat.widget.OnRefreshListener;

class RefreshListener implements OnRefreshListener{
	final NearPersonFragment fragment;

	RefreshListener(final NearPersonFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		fragment.pageNo = 1;
		fragment.isRefresh = true;
		// 更新时间
		fragment.listView.setLastUpdateTime(fragment.getRefreshTimeText());
		fragment.startLocation();
	}
}
