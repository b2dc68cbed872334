/*
 * Completes a join attempt on the UI thread: it closes the dialog and disables and grays the join
 * button. A members-only group only gets a private-group notice and the screen stays open;
 * otherwise a success toast shows and the activity finishes.
 */
package com.cz2030.coolchat.home.contactlist.activity;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.util.ToastUtil;
import com.cz2030.coolchat.widget.LoadingDialog;

class JoinGroupSuccessRunnable implements Runnable {
	final JoinGroupRunnable parent;
	private final LoadingDialog loadingDialog;

	JoinGroupSuccessRunnable(JoinGroupRunnable parent, LoadingDialog loadingDialog) {
		this.parent = parent;
		this.loadingDialog = loadingDialog;
	}

	@Override
	public void run() {
		loadingDialog.dismiss();
		parent.activity.addToGroupButton.setEnabled(false);
		parent.activity.addToGroupButton.setBackgroundColor(parent.activity.getResources().getColor(R.color.gray_ec));
		if (parent.activity.group.isMembersOnly()) {
			ToastUtil.showToast(parent.activity, "该群为私有群，不对外开放！");
		} else {
			ToastUtil.showToastById(parent.activity, R.string.success_join_group);
			parent.activity.finish();
		}
	}

}
