/*
 * Handles the reply to saving album changes in EditAlbumActivity. A what of 0 or -1 dismisses
 * progressDialog. With arg1 1 it toasts success and finishes, other arg1 values toast the server's
 * message, and -1 toasts a submit failure. Any other what leaves the dialog showing.
 */
package com.cz2030.coolchat.home.personalhomepage.activity;

import android.os.Handler;
import android.os.Message;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.util.ToastUtil;

class EditAlbumUpdateHandler extends Handler {
	final EditAlbumActivity activity;

	EditAlbumUpdateHandler(EditAlbumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			activity.progressDialog.dismiss();
			if (msg.arg1 == 1) {
				ToastUtil.showToastById(activity.getApplicationContext(), R.string.submit_info_success);
				activity.finish();
			} else {
				ToastUtil.showToastFromMessage(activity.getApplicationContext(), msg);
			}
			break;
		case -1:
			activity.progressDialog.dismiss();
			ToastUtil.showToastById(activity.getApplicationContext(), R.string.submit_info_fail);
			break;
		}
	}
}
