/*
 * UI-thread error report for DestroyGroupRunnable. It closes the progress dialog and toasts the
 * given text followed directly by the exception message.
 */
package com.cz2030.coolchat.home.contactlist.activity;

import com.cz2030.coolchat.util.ToastUtil;

class ShowErrorRunnable implements Runnable {
    final DestroyGroupRunnable task;
    private final String errorMsg;
    private final Exception exception;

    ShowErrorRunnable(DestroyGroupRunnable task, String str, Exception exc) {
        this.task = task;
        this.errorMsg = str;
        this.exception = exc;
    }

    @Override
    public void run() {
        this.task.activity.progressDialog.dismiss();
        // String.valueOf turns a null errorMsg into "null", and a null exception message is
        // appended as "null".
        ToastUtil.showToast(this.task.activity.getApplicationContext(), new StringBuilder(String.valueOf(this.errorMsg)).append(this.exception.getMessage()).toString());
    }
}
