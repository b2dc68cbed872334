/*
 * Runs on the UI thread after members are added or invited. It dismisses the progress dialog,
 * shows a success toast and schedules a reload of the group.
 */
package com.cz2030.coolchat.home.contactlist.activity;

import android.os.Handler;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.util.ToastUtil;

class AddMembersSuccessRunnable implements Runnable {
    final AddMembersTask task;

    AddMembersSuccessRunnable(AddMembersTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // This Handler is created on the UI thread, so it uses that looper. After 363 ms it runs
        // RefreshGroupRunnable, which starts a fresh LoadGroupTask.
        new Handler().postDelayed(new RefreshGroupRunnable(this), 363);
        this.task.activity.progressDialog.dismiss();
        ToastUtil.showToast(this.task.activity.getApplicationContext(), this.task.activity.getString(R.string.Add_group_members_success));
    }
}
