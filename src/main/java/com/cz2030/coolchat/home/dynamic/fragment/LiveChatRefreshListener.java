/*
 * A pull refresh asks for the next page (page + 1) with loadMode 1. LiveChatQueryHandler then
 * prepends the results, or decrements page again on failure.
 */
package com.cz2030.coolchat.home.dynamic.fragment;

import com.cz2030.coolchat.home.dynamic.util.LiveChatRefreshCallback;

/**
 * 刷新提问列表的Listener
 *
 *
 */
class LiveChatRefreshListener implements LiveChatRefreshCallback {
    final LiveChatFragment fragment;

    LiveChatRefreshListener(LiveChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.loadMode = 1;
        fragment.page = fragment.page + 1;
        fragment.loadData();
    }
}
