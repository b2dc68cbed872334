/*
 * Reports a failed unblock on the UI thread. It closes the progress dialog and toasts the
 * remove_group_of string resource, leaving the sound switch unchanged.
 */
package com.cz2030.coolchat.home.contactlist.activity;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.util.ToastUtil;

class UnblockFailRunnable implements Runnable {
    final UnblockGroupTask task;

    UnblockFailRunnable(UnblockGroupTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.activity.progressDialog.dismiss();
        ToastUtil.showToastById(this.task.activity.getApplicationContext(), R.string.remove_group_of);
    }
}
