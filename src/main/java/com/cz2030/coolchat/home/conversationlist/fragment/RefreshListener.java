/*
 * On a pull-to-refresh gesture, posts a LoadMoreTask for the ChatFragment that runs after a 600 ms
 * delay.
 */
package com.cz2030.coolchat.home.conversationlist.fragment;

import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;

class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final ChatFragment chatFragment;

    RefreshListener(ChatFragment chatFragment){
        this.chatFragment = chatFragment;
    }

    @Override
    public void onRefresh() {
        // new Handler() binds to the calling thread's looper, so the task runs on the thread that
        // delivered the refresh.
        new Handler().postDelayed(new LoadMoreTask(this), 600L);
    }

}
