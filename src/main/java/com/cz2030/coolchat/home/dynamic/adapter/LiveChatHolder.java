/*
 * Caches the time and message views of one chat row for LiveChatAdapter.
 */
package com.cz2030.coolchat.home.dynamic.adapter;

import android.widget.TextView;

/**
 * 聊天消息控件持有者
 */
public final class LiveChatHolder {

	public LiveChatHolder(LiveChatAdapter adapter) {
		this.adapter = adapter;
	}

	final LiveChatAdapter adapter;
	TextView timeView;// 消息时间
	TextView messageView;// 消息内容
}
