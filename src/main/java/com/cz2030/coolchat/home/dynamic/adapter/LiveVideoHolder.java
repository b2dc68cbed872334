/*
 * Caches the cover, title and introduction views of one video row so that LiveVideoAdapter can
 * reuse them through the row's tag.
 */
package com.cz2030.coolchat.home.dynamic.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 视屏控件持有者
 */
public final class LiveVideoHolder {

	public LiveVideoHolder(LiveVideoAdapter adapter) {
		this.adapter = adapter;
	}

	final LiveVideoAdapter adapter;
	ImageView coverView;// 视屏封面
	TextView titleView;// 视屏标题
	TextView introView; // 视屏介绍
}
