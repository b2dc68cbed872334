/*
 * Reports a failed leave on the UI thread. It closes the progress dialog and shows a long toast
 * with the failure text, a space, then the exception message.
 */
package com.cz2030.coolchat.home.contactlist.activity;

import android.widget.Toast;

import com.cz2030.coolchat.R;

class LeaveFailRunnable implements Runnable {
    final LeaveGroupTask task;
    private final Exception e;

    LeaveFailRunnable(LeaveGroupTask task, Exception exc) {
        this.task = task;
        this.e = exc;
    }

    @Override
    public void run() {
        this.task.activity.progressDialog.dismiss();
        // Duration 1 is Toast.LENGTH_LONG, and a null exception message appears as "null".
        Toast.makeText(this.task.activity.getApplicationContext(), new StringBuilder(String.valueOf(this.task.activity.getResources().getString(R.string.Exit_the_group_chat_failure))).append(" ").append(this.e.getMessage()).toString(), 1).show();
    }
}
