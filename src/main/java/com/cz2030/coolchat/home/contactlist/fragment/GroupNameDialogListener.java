/*
 * Serves as the item listener of the position-0 long-press menu and runs for whichever item is
 * picked. It opens a second dialog asking for the new group name. The EditText gets a
 * ByteLimitTextWatcher with a limit of 16. OK passes the field to ConfirmGroupNameListener, and
 * cancel goes to CancelDialogListener.
 */
package com.cz2030.coolchat.home.contactlist.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.util.ByteLimitTextWatcher;

class GroupNameDialogListener implements DialogInterface.OnClickListener {
	final GroupLongClickListener owner;

	GroupNameDialogListener(GroupLongClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		final EditText nameInput = new EditText(
				this.owner.fragment.getActivity());
		nameInput.setBackgroundResource(R.drawable.pro_type_selector);
		nameInput.addTextChangedListener(new ByteLimitTextWatcher(nameInput, 16));
		new AlertDialog.Builder(this.owner.fragment.getActivity(),AlertDialog.THEME_TRADITIONAL)
				.setTitle(this.owner.fragment.getString(R.string.input_fenzu_name))
				.setView(nameInput)
				.setPositiveButton(this.owner.fragment.getString(R.string.ok),new ConfirmGroupNameListener(this, nameInput))
				.setNegativeButton(this.owner.fragment.getString(R.string.cancel),new CancelDialogListener(this))
				.show();
	}
}
