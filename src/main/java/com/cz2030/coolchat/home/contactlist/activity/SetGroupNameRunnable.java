/*
 * UI-thread step after a successful rename that shows the new name in groupNameView. The name
 * comes from ChangeGroupNameTask, not from a server reload.
 */
package com.cz2030.coolchat.home.contactlist.activity;

class SetGroupNameRunnable implements Runnable {
    final ChangeGroupNameTask task;
    private final String name;

    SetGroupNameRunnable(ChangeGroupNameTask task, String str) {
        this.task = task;
        this.name = str;
    }

    @Override
    public void run() {
        this.task.activity.groupNameView.setText(this.name);
    }
}
