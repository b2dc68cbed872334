/*
 * Background job that removes the current user from the group identified by
 * GroupsDetailActivity.groupId. It then posts LeaveSuccessRunnable, or LeaveFailRunnable on any
 * exception, to the UI thread.
 */
package com.cz2030.coolchat.home.contactlist.activity;

import com.hyphenate.chat.EMClient;

class LeaveGroupTask implements Runnable {
    final GroupsDetailActivity activity;

    LeaveGroupTask(GroupsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            EMClient.getInstance().groupManager().leaveGroup(GroupsDetailActivity.groupId);
            this.activity.runOnUiThread(new LeaveSuccessRunnable(this));
        } catch (Exception e) {
            this.activity.runOnUiThread(new LeaveFailRunnable(this, e));
        }
    }
}
