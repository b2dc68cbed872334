/*
 * Reports on the UI thread that blocking group messages failed. It closes the progress dialog and
 * toasts the message that BlockGroupTask was given.
 */
package com.cz2030.coolchat.home.contactlist.activity;

import com.cz2030.coolchat.util.ToastUtil;

class BlockFailRunnable implements Runnable {
    final BlockGroupTask task;
    private final String message;

    BlockFailRunnable(BlockGroupTask task, String str) {
        this.task = task;
        this.message = str;
    }

    @Override
    public void run() {
        this.task.activity.progressDialog.dismiss();
        ToastUtil.showToast(this.task.activity.getApplicationContext(), this.message);
    }
}
