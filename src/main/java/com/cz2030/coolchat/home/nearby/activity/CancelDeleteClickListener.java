/*
 * Closes the delete-friend confirmation dialog without deleting anything, as the negative
 * counterpart of DeleteFriendClickListener.
 */
package com.cz2030.coolchat.home.nearby.activity;

import android.content.DialogInterface;

class CancelDeleteClickListener implements DialogInterface.OnClickListener {
	final OtherInfoMore activity;

	CancelDeleteClickListener(OtherInfoMore activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
