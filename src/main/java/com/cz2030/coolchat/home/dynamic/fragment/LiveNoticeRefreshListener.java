/*
 * A pull refresh restarts paging at page 1 with pageSize 10 and loadMode 1, so
 * LiveNoticeQueryHandler clears notices and replaces them with the first page.
 */
package com.cz2030.coolchat.home.dynamic.fragment;

import com.cz2030.coolchat.home.dynamic.util.LiveRefreshListener;

class LiveNoticeRefreshListener implements LiveRefreshListener {
    final LiveNoticeFragment fragment;

    LiveNoticeRefreshListener(LiveNoticeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.loadMode = 1;
        fragment.page = 1;
        fragment.pageSize = 10;
        fragment.loadData();
    }
}
