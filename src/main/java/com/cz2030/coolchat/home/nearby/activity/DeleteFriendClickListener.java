/*
 * Confirms a friend deletion by showing a loading dialog and then starting the delete request.
 */
package com.cz2030.coolchat.home.nearby.activity;

import android.content.DialogInterface;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.widget.LoadingDialog;

class DeleteFriendClickListener implements DialogInterface.OnClickListener {
	final OtherInfoMore activity;

	DeleteFriendClickListener(OtherInfoMore activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The dialog is stored on the activity because OtherInfoMoreHandler dismisses it and
		// clears the field when the reply arrives.
		this.activity.loadingDialog = new LoadingDialog(this.activity,
				this.activity.getResources().getString(R.string.deleting_friend));
		this.activity.loadingDialog.show();
		this.activity.deleteFriend();
	}
}
