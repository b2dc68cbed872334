/*
 * Single-method callback for pulling down a Q&A list to load earlier messages.
 */
package com.cz2030.coolchat.home.dynamic.util;

/**
 * 问答列表下拉加载更早消息的回调
 */
public interface LiveChatRefreshCallback {
	void onRefresh();
}
