/*
 * Applies one page of photos to the cover-picking screen. Page 1 replaces pendingPhotos, later
 * pages are merged onto it, and the adapter is told to redraw.
 */
package com.cz2030.coolchat.home.personalhomepage.activity;

import android.os.Handler;
import android.os.Message;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.util.ToastUtil;

class MyAlbumChangeCoverLoadHandler extends Handler {
	final MyAlbumChangeCoverActivity activity;

	MyAlbumChangeCoverLoadHandler(MyAlbumChangeCoverActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			if (msg.arg1 == 1) {
				activity.photos = activity.parsePhotos(msg.obj.toString()
						.trim());
				// For example, at page 3 the new batch in photos is combined with the existing
				// pendingPhotos through mergePhotos instead of replacing them.
				if (activity.page == 1) {
					activity.pendingPhotos = activity.photos;
				} else
					activity.pendingPhotos = activity.mergePhotos(
							activity.pendingPhotos, activity.photos);
				activity.adapter.notifyDataSetChanged();
			} else if (msg.arg1 == -2) {
				ToastUtil.showToastById(activity.getApplicationContext(),
						R.string.no_more_data);
			} else {
				ToastUtil.showToastFromMessage(activity.getApplicationContext(),
						msg);
			}
			break;
		case -1: {
			ToastUtil.showToastById(activity.getApplicationContext(), R.string.load_fail);
			break;
		}
		default:
			break;
		}
	}

}
