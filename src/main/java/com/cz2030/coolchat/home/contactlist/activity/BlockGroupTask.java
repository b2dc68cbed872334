/*
 * Background job that asks the server to block messages from the current group, then posts
 * BlockSuccessRunnable or BlockFailRunnable to the UI thread.
 */
package com.cz2030.coolchat.home.contactlist.activity;

import com.cz2030.coolchat.util.Logger;
import com.hyphenate.chat.EMClient;

class BlockGroupTask implements Runnable {
    final GroupsDetailActivity activity;
    /**
     * This text is shown only if the block call fails; the success path ignores it.
     */
    private final String message;

    BlockGroupTask(GroupsDetailActivity activity, String str) {
        this.activity = activity;
        this.message = str;
    }

    @Override
    public void run() {
        try {
            EMClient.getInstance().groupManager().blockGroupMessage(GroupsDetailActivity.groupId);
            this.activity.runOnUiThread(new BlockSuccessRunnable(this));
        } catch (Exception e) {
            // The failure is printed and logged under the activity tag before it is reported.
            e.printStackTrace();
            Logger.error(this.activity.tag, e.toString());
            this.activity.runOnUiThread(new BlockFailRunnable(this, this.message));
        }
    }
}
