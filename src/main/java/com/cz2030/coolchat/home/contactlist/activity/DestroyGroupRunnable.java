/*
 * Destroys a group through the Hyphenate client off the UI thread, then posts either a
 * dismiss-and-finish step or an error display to the activity's UI thread.
 */
package com.cz2030.coolchat.home.contactlist.activity;

import com.hyphenate.chat.EMClient;

class DestroyGroupRunnable implements Runnable {

	private final String groupId;
	final GroupsDetailActivity activity;

	DestroyGroupRunnable(GroupsDetailActivity activity, String str) {
		this.activity = activity;
		groupId = str;
	}

	@Override
	public void run() {
		try {
			// The server call uses the static GroupsDetailActivity.groupId; the groupId stored
			// here only goes to the error runnable.
			EMClient.getInstance().groupManager().destroyGroup(GroupsDetailActivity.groupId);
			activity.runOnUiThread(new DismissAndFinishRunnable(this));
		} catch (final Exception e) {
			activity.runOnUiThread(new ShowErrorRunnable(this, groupId, e));
		}

	}
}
