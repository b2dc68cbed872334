/*
 * Finishes a friend deletion started by DeleteFriendClickListener. Every reply first dismisses and
 * clears the loading dialog. A failure shows a connection toast. A success removes the contact
 * from the chat SDK and from the app's friend list, then returns RESULT_OK to the caller and
 * closes the screen.
 */
package com.cz2030.coolchat.home.nearby.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.cz2030.coolchat.AppApplication;
import com.cz2030.coolchat.R;
import com.cz2030.coolchat.home.contactlist.fragment.ContactListFragment;
import com.cz2030.coolchat.util.ToastUtil;
import com.hyphenate.chat.EMClient;

class OtherInfoMoreHandler extends Handler {
	final OtherInfoMore activity;

	OtherInfoMoreHandler(OtherInfoMore activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		// The null check covers replies that arrive when no dialog was shown. Clearing the field
		// stops a later message from dismissing it twice.
		if (this.activity.loadingDialog != null) {
			this.activity.loadingDialog.dismiss();
			this.activity.loadingDialog = null;
		}

		switch (message.what) {
			case -1 :
				ToastUtil.showToast(this.activity, this.activity.getResources().getString(R.string.connect_failuer_toast));
				return;
			case 0 :
				if (message.arg1 == 1) {
					try {
						EMClient.getInstance().contactManager().deleteContact(this.activity.friendId);
					} catch (Exception e) {
						// the local friend list is updated even if the chat server call fails
					}

					// This runs after the SDK call whether or not that call threw.
					AppApplication.getInstance().deleteFriend(this.activity.friendId);
					ContactListFragment.firstLoad = true;
					Intent intent = new Intent();
					this.activity.setResult(Activity.RESULT_OK, intent);
					this.activity.finish();
				}
			// A what 0 reply whose arg1 is not 1 does nothing beyond dismissing the dialog.
			default :
		}
	}
}
