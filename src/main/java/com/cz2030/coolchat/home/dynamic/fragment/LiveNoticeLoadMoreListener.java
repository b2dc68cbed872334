/*
 * Load-more advances to the next page with loadMode 2, so LiveNoticeQueryHandler appends the
 * results and notifies the existing adapter instead of replacing the list.
 */
package com.cz2030.coolchat.home.dynamic.fragment;

import com.cz2030.coolchat.home.dynamic.util.LiveNoticeLoadMoreCallback;

/**
 * 加载更多的Listener
 *
 */
class LiveNoticeLoadMoreListener implements LiveNoticeLoadMoreCallback {

    final LiveNoticeFragment fragment;

    LiveNoticeLoadMoreListener(LiveNoticeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        fragment.loadMode = 2;
        fragment.page = fragment.page + 1;
        fragment.loadData();
    }

}
