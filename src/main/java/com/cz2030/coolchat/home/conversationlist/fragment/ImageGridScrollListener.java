/*
 * Tells the fragment's videoLoader to pause while the grid flings and to resume on any other
 * scroll state.
 */
package com.cz2030.coolchat.home.conversationlist.fragment;

import android.widget.AbsListView;

/**
 * Pauses thumbnail loading while the grid flings.
 */
class ImageGridScrollListener implements AbsListView.OnScrollListener {
    final ImageGridFragment fragment;

    ImageGridScrollListener(ImageGridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Idle and touch scrolling both pass false, so thumbnails load again as soon as the fling
        // ends.
        fragment.videoLoader.setPauseWork(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
