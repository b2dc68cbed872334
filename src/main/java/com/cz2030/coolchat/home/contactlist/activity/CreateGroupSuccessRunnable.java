/*
 * Runs on the UI thread after a group is created. It dismisses the loading dialog and closes
 * CreateGroupActivity with RESULT_OK, which its caller receives.
 */
package com.cz2030.coolchat.home.contactlist.activity;

import android.app.Activity;

class CreateGroupSuccessRunnable implements Runnable {
    final CreateGroupRunnable runnable;

    CreateGroupSuccessRunnable(CreateGroupRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void run() {
        this.runnable.createGroupActivity.loadingDialog.dismiss();
        this.runnable.createGroupActivity.setResult(Activity.RESULT_OK);
        this.runnable.createGroupActivity.finish();
    }
}
