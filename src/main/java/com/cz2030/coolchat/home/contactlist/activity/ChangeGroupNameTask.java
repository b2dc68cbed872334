/*
 * Background job that renames the current group on the server. On success it posts
 * SetGroupNameRunnable, so the new name appears without reloading the group; on failure it posts
 * ChangeNameFailRunnable.
 */
package com.cz2030.coolchat.home.contactlist.activity;

import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;

class ChangeGroupNameTask implements Runnable {
    final GroupsDetailActivity activity;
    private final String name;

    ChangeGroupNameTask(GroupsDetailActivity activity, String str) {
        this.activity = activity;
        this.name = str;
    }

    @Override
    public void run() {
        try {
            EMClient.getInstance().groupManager().changeGroupName(GroupsDetailActivity.groupId, this.name);
            this.activity.runOnUiThread(new SetGroupNameRunnable(this, this.name));
        } catch (HyphenateException e) {
            e.printStackTrace();
            this.activity.runOnUiThread(new ChangeNameFailRunnable(this));
        }
    }
}
