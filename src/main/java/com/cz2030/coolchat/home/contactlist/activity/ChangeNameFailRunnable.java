/*
 * UI-thread toast for a failed rename, using fixed Chinese text that means "modification failed".
 * It does not touch the progress dialog.
 */
package com.cz2030.coolchat.home.contactlist.activity;

import com.cz2030.coolchat.util.ToastUtil;

class ChangeNameFailRunnable implements Runnable {
    final ChangeGroupNameTask task;

    ChangeNameFailRunnable(ChangeGroupNameTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        ToastUtil.showToast(this.task.activity, "修改失败！");
    }
}
