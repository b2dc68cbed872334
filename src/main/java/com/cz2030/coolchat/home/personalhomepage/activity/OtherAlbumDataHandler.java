/*
 * Handles the first load of another user's album list on the main thread. For both reply kinds it
 * closes the loading dialog, then shows either the parsed albums or a toast.
 */
package com.cz2030.coolchat.home.personalhomepage.activity;

import android.os.Handler;
import android.os.Message;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.util.ToastUtil;

class OtherAlbumDataHandler extends Handler {
	final OtherAlbumActivity activity;

	OtherAlbumDataHandler(OtherAlbumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0: {
			if (msg.arg1 == 1) {
				activity.loadingDialog.dismiss();
				// fetchedAlbums is the list that the item click listener reads by position.
				activity.fetchedAlbums = activity.parseAlbums(msg.obj
						.toString().trim());
				activity.showAlbums(activity.fetchedAlbums);
			} else {
				activity.loadingDialog.dismiss();
				ToastUtil.showToastFromMessage(
						activity.getApplicationContext(), msg);
			}
			break;
		}
		case -1: {
			ToastUtil.showToastById(activity.getApplicationContext(),
					R.string.load_fail);
			activity.loadingDialog.dismiss();

			break;
		}
		default:
			break;
		}

	}

}
