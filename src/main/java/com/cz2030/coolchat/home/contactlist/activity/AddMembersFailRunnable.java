/*
 * Runs on the UI thread after AddMembersTask fails. It closes the activity's progress dialog and
 * shows a toast with the failure text followed by the exception message.
 */
package com.cz2030.coolchat.home.contactlist.activity;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.util.ToastUtil;

class AddMembersFailRunnable implements Runnable {
    final AddMembersTask task;
    private final Exception e;

    AddMembersFailRunnable(AddMembersTask task, Exception exc) {
        this.task = task;
        this.e = exc;
    }

    @Override
    public void run() {
        this.task.activity.progressDialog.dismiss();
        // The exception message is appended with no separator, and a null message shows as the
        // text "null".
        ToastUtil.showToast(this.task.activity.getApplicationContext(), new StringBuilder(String.valueOf(this.task.activity.getString(R.string.Add_group_members_fail))).append(this.e.getMessage()).toString());
    }
}
