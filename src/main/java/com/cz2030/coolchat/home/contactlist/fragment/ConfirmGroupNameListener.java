/*
 * Positive-button listener of the group-name dialog. It reads the EditText at click time and hands
 * the text to ContactListFragment.addGroup, which rejects blank or emoji names.
 */
package com.cz2030.coolchat.home.contactlist.fragment;

import android.content.DialogInterface;
import android.widget.EditText;

class ConfirmGroupNameListener implements DialogInterface.OnClickListener {
	final GroupNameDialogListener parent;
	private final EditText nameInput;

	ConfirmGroupNameListener(GroupNameDialogListener parent,
			EditText nameInput) {
		this.parent = parent;
		this.nameInput = nameInput;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.parent.owner.fragment.addGroup(this.nameInput.getText().toString());// 直接添加新的分组
	}
}
