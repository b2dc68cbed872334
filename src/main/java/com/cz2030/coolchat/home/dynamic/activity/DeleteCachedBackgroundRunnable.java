/*
 * Deletes the previously uploaded background file on a worker thread. It then moves to the main
 * thread so the click listener posts the new background only if the delete result allows it.
 */
package com.cz2030.coolchat.home.dynamic.activity;

import com.loopj.android.http.RequestParams;

/**
 * 删除已经上传的背景图片
 */
class DeleteCachedBackgroundRunnable implements Runnable {
    final BackgroundItemClickListener outer;
    final RequestParams params;

    DeleteCachedBackgroundRunnable(BackgroundItemClickListener outer, RequestParams params) {
        this.outer = outer;
        this.params = params;
    }

    @Override
    public void run() {
        // Stores the delete result in queryResult, then lets the click listener check it.
        outer.activity.queryResult = outer.activity.cosClient
                .delete(outer.activity.fileId);
        // queryResult is written before this hop, so postIfDeleted reads the fresh delete result
        // on the main thread.
        outer.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                outer.postIfDeleted(params);
            }
        });
    }
}
