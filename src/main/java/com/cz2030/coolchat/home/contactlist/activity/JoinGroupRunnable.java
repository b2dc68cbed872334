/*
 * Runs the join request for the group shown in GroupSimpleDetailActivity off the UI thread and
 * posts the outcome back to it. activity.group must already be loaded, since it is logged and
 * checked first.
 */
package com.cz2030.coolchat.home.contactlist.activity;

import com.cz2030.coolchat.util.Logger;
import com.cz2030.coolchat.widget.LoadingDialog;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;

class JoinGroupRunnable implements Runnable {
	final GroupSimpleDetailActivity activity;
	private final LoadingDialog loadingDialog;

	JoinGroupRunnable(GroupSimpleDetailActivity activity, LoadingDialog loadingDialog) {
		this.activity = activity;
		this.loadingDialog = loadingDialog;
	}

	@Override
	public void run() {
		Logger.debug(activity.tag, "group:---" + activity.group.toString());
		try {
			// For a members-only group no join call is made; the success runnable still runs and
			// then shows the private-group notice.
			if (!activity.group.isMembersOnly())
				EMClient.getInstance().groupManager().joinGroup(activity.groupId); // 需异步处理
			activity.runOnUiThread(new JoinGroupSuccessRunnable(this, loadingDialog));
		} catch (HyphenateException e) {
			e.printStackTrace();
			activity.runOnUiThread(new JoinGroupFailureRunnable(this, loadingDialog, e));
		}
	}
}
