/*
 * After an unblock succeeds, sets the sound switch to closed, the state used for groups whose
 * messages are not blocked, and closes the progress dialog.
 */
package com.cz2030.coolchat.home.contactlist.activity;

class UnblockSuccessRunnable implements Runnable {
    final UnblockGroupTask task;

    UnblockSuccessRunnable(UnblockGroupTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.activity.soundSwitch.setClosed();
        this.task.activity.progressDialog.dismiss();
    }
}
