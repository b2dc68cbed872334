/*
 * Reports a failed join attempt on the UI thread after closing the loading dialog. Error code 604,
 * a full group, also disables and recolors the join button so the user cannot retry. Any other
 * code toasts the exception message and leaves the button usable.
 */
package com.cz2030.coolchat.home.contactlist.activity;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.util.ToastUtil;
import com.cz2030.coolchat.widget.LoadingDialog;
import com.hyphenate.exceptions.HyphenateException;

class JoinGroupFailureRunnable implements Runnable {
	final JoinGroupRunnable parent;
	private final LoadingDialog loadingDialog;
	private final HyphenateException exception;

	JoinGroupFailureRunnable(JoinGroupRunnable parent, LoadingDialog loadingDialog, HyphenateException e) {
		this.parent = parent;
		this.loadingDialog = loadingDialog;
		exception = e;
	}

	@Override
	public void run() {
		loadingDialog.dismiss();
		switch (exception.getErrorCode()) {
			// group is full
			case 604:
				ToastUtil.showToast(parent.activity, parent.activity.getString(R.string.fail_join_group) + parent.activity.getString(R.string.full_member));
				parent.activity.addToGroupButton.setEnabled(false);
				parent.activity.addToGroupButton.setBackgroundColor(parent.activity.getResources().getColor(R.color.btn_register_pressed));
				break;
			default:
				ToastUtil.showToast(parent.activity, parent.activity.getString(R.string.fail_join_group) + exception.getMessage());
		}
	}
}
