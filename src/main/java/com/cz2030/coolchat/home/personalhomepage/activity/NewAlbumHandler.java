/*
 * Handles the create-album reply on the main thread. Success closes the progress dialog, shows a
 * toast and finishes the screen. A -2 reply or a failed request closes the dialog and shows the
 * reason.
 */
package com.cz2030.coolchat.home.personalhomepage.activity;

import android.os.Handler;
import android.os.Message;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.util.ToastUtil;

class NewAlbumHandler extends Handler {
	final NewAlbumActivity activity;

	NewAlbumHandler(NewAlbumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// 新建相册的response
			switch (msg.arg1) {
			// 新建成功
			case 1: {
				activity.progressDialog.dismiss();
				ToastUtil.showToastById(
						activity.getApplicationContext(), R.string.new_success);
				activity.finish();
				break;
			}
			// 新建失败
			case -2: {
				activity.progressDialog.dismiss();
				ToastUtil.showToastFromMessage(
						activity.getApplicationContext(), msg);
				break;
			}
			}
			break;
		// what -1 means the request did not complete, so the fixed new_fail text is shown instead
		// of a server message.
		case -1: {
			activity.progressDialog.dismiss();
			ToastUtil.showToastById(activity.getApplicationContext(),
					R.string.new_fail);
			break;
		}
		}

	}

}
