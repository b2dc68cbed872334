/*
 * UI-thread follow-up for DestroyGroupRunnable. It closes the progress dialog, finishes the group
 * detail screen and, when a ChatActivity instance is registered, finishes that chat screen too.
 */
package com.cz2030.coolchat.home.contactlist.activity;

import com.cz2030.coolchat.home.conversationlist.activity.ChatActivity;

class DismissAndFinishRunnable implements Runnable {
    final DestroyGroupRunnable task;

    DismissAndFinishRunnable(DestroyGroupRunnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.activity.progressDialog.dismiss();
        this.task.activity.finish();
        if (ChatActivity.instance != null) {
            ChatActivity.instance.finish();
        }
    }
}
