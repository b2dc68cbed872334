/*
 * Delayed step posted by AddMembersSuccessRunnable. It reloads the group details through a new
 * LoadGroupTask, since an AsyncTask instance can run only once.
 */
package com.cz2030.coolchat.home.contactlist.activity;

class RefreshGroupRunnable implements Runnable {
    final AddMembersSuccessRunnable successRunnable;

    RefreshGroupRunnable(AddMembersSuccessRunnable successRunnable) {
        this.successRunnable = successRunnable;
    }

    @Override
    public void run() {
        new LoadGroupTask(this.successRunnable.task.activity).execute(new Object[0]);
    }
}
