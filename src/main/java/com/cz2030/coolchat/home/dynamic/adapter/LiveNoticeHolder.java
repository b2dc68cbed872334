/*
 * Caches the title and date views of one notice row for LiveNoticeAdapter.
 */
package com.cz2030.coolchat.home.dynamic.adapter;

import android.widget.TextView;

/**
 * 公告控件持有者
 *
 */
public final class LiveNoticeHolder {

	public LiveNoticeHolder(LiveNoticeAdapter adapter) {
		this.adapter=adapter;
	}
	final LiveNoticeAdapter adapter;
	TextView titleView; //公告标题
	TextView dateView; //公告日期
}
