/*
 * Reports a failed group creation on the UI thread: it closes the creating activity's loading
 * dialog and toasts the failure text followed by the exception's localized message.
 */
package com.cz2030.coolchat.home.contactlist.activity;

import com.cz2030.coolchat.R;
import com.hyphenate.exceptions.HyphenateException;

class GroupCreateFailedRunnable implements Runnable {
	final CreateGroupRunnable parent;
	private final HyphenateException exception;

	GroupCreateFailedRunnable(CreateGroupRunnable parent, HyphenateException e) {
		this.parent = parent;
		exception = e;
	}

	@Override
	public void run() {
		parent.createGroupActivity.loadingDialog.dismiss();
		com.cz2030.coolchat.util.ToastUtil.showToast(parent.createGroupActivity, parent.createGroupActivity.getString(R.string.Failed_to_create_groups) + exception.getLocalizedMessage());
	}

}
