/*
 * Caches the views of one live-channel row so that LiveChannelAdapter can reuse them through the
 * row's tag.
 */
package com.cz2030.coolchat.home.dynamic.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 频道控件持有者
 */
public final class LiveChannelHolder {

	public LiveChannelHolder(LiveChannelAdapter adapter) {
		this.adapter=adapter;
	}
	final LiveChannelAdapter adapter;
	ImageView icon; // 频道图标
	TextView nameView;// 频道名称
	TextView stateView;// 频道状态
}
