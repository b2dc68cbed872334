/*
 * Records on the main thread whether the viewed user is a friend, then reloads the album list
 * through refreshAlbums.
 */
package com.cz2030.coolchat.home.personalhomepage.activity;

import android.os.Handler;
import android.os.Message;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.util.ToastUtil;

class OtherAlbumHandler extends Handler {
	final OtherAlbumActivity activity;

	OtherAlbumHandler(OtherAlbumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0: {
			// 是否是好友的标志
			if (msg.arg1 == 1) {
				activity.isFriend = true;
			} else if (msg.arg1 == 2) {
				activity.isFriend = false;
			}
			activity.refreshAlbums();
			break;
		}
		case -1: {
			ToastUtil.showToastById(activity.getApplicationContext(),
					R.string.load_fail);
			break;
		}
		default:
			break;
		}

	}

}
