package com.cz2030.coolchat.home.dynamic.activity;

/**
 * 删除已经上传的背景图片
 */
class DeleteCachedBackgroundRunnable implements Runnable {
    final BackgroundItemClickListener outer;

    DeleteCachedBackgroundRunnable(BackgroundItemClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        // Stores the delete result in queryResult for the click listener to check.
        outer.activity.queryResult = outer.activity.cosClient
                .delete(outer.activity.fileId);
    }
}
