/*
 * On the UI thread after a successful block, sets the sound switch to open, which is the state
 * LoadGroupTask uses for blocked groups, and closes the progress dialog.
 */
package com.cz2030.coolchat.home.contactlist.activity;

class BlockSuccessRunnable implements Runnable {
    final BlockGroupTask task;

    BlockSuccessRunnable(BlockGroupTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.activity.soundSwitch.setOpen();
        this.task.activity.progressDialog.dismiss();
    }
}
