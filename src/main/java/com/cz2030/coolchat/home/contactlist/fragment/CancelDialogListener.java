/*
 * Negative-button listener of the group-name dialog; it only dismisses the dialog, so no group is
 * added.
 */
package com.cz2030.coolchat.home.contactlist.fragment;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
	final GroupNameDialogListener parent;

	CancelDialogListener(GroupNameDialogListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
