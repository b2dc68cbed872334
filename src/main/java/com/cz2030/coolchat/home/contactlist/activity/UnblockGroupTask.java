/*
 * Background job that asks the server to unblock messages from the current group. It then posts
 * UnblockSuccessRunnable, or on any exception prints it and posts UnblockFailRunnable.
 */
package com.cz2030.coolchat.home.contactlist.activity;

import com.hyphenate.chat.EMClient;

class UnblockGroupTask implements Runnable {
    final GroupsDetailActivity activity;

    UnblockGroupTask(GroupsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            EMClient.getInstance().groupManager().unblockGroupMessage(GroupsDetailActivity.groupId);
            this.activity.runOnUiThread(new UnblockSuccessRunnable(this));
        } catch (Exception e) {
            e.printStackTrace();
            this.activity.runOnUiThread(new UnblockFailRunnable(this));
        }
    }
}
