/*
 * Per-card click handler that remembers one user id and forwards it to the owning adapter's
 * openPartnerInfo, which opens that user's detail screen.
 */
package com.cz2030.coolchat.home.nearby.activity;

import android.view.View;

/**
 * 列表项点击事件
 */
class PartnerItemClickListener implements View.OnClickListener {
    final PartnerAdapter adapter;
	// 用户id
	private final String userId;

	/**
	 * 构造方法
	 * 
	 * @param adapter
	 *            所属的{@link PartnerAdapter}
	 * @param userId
	 *            用户id
	 */
	PartnerItemClickListener(PartnerAdapter adapter, String userId) {
        this.adapter = adapter;
		this.userId = userId;
	}

	@Override
	public void onClick(View view) {
        adapter.openPartnerInfo(userId);
	}
}
