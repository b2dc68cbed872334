/*
 * Takes the photo list reply for the cover-picking screen on the main thread. It stores the parsed
 * photos in pendingPhotos and displays them, or shows the error as a toast.
 */
package com.cz2030.coolchat.home.personalhomepage.activity;

import android.os.Handler;
import android.os.Message;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.util.ToastUtil;

class MyAlbumChangeCoverHandler extends Handler {
	final MyAlbumChangeCoverActivity activity;

	MyAlbumChangeCoverHandler(MyAlbumChangeCoverActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0: {
			if (msg.arg1 == 1) {
				// The item click listener reads pendingPhotos by position, so this field must
				// match what showPhotos displays.
				activity.pendingPhotos = activity.parsePhotos(msg.obj
						.toString());
				activity.showPhotos(activity.pendingPhotos);
			} else {
				ToastUtil.showToastFromMessage(
						activity.getApplicationContext(), msg);

				break;
			}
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
