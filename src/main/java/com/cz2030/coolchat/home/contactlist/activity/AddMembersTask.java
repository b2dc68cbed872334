/*
 * Background job that puts the given user ids into the current group, then reports back by posting
 * AddMembersSuccessRunnable or AddMembersFailRunnable to the activity's UI thread.
 */
package com.cz2030.coolchat.home.contactlist.activity;

import com.hyphenate.chat.EMClient;

class AddMembersTask implements Runnable {
    final GroupsDetailActivity activity;
    private final String[] array;

    AddMembersTask(GroupsDetailActivity activity, String[] strArr) {
        this.activity = activity;
        this.array = strArr;
    }

    @Override
    public void run() {
        try {
            // Requires activity.group to be loaded. When the current user is the owner, the users
            // are added directly; anyone else only sends invitations, with no reason text.
            if (EMClient.getInstance().getCurrentUser().equals(this.activity.group.getOwner())) {
                EMClient.getInstance().groupManager().addUsersToGroup(GroupsDetailActivity.groupId, this.array);
            } else {
                EMClient.getInstance().groupManager().inviteUser(GroupsDetailActivity.groupId, this.array, null);
            }
            this.activity.runOnUiThread(new AddMembersSuccessRunnable(this));
        } catch (Exception e) {
            this.activity.runOnUiThread(new AddMembersFailRunnable(this, e));
        }
    }
}
