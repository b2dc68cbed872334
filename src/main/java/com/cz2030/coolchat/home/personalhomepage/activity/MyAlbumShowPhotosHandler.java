/*
 * Handles the first photo load for an album on the main thread. For both reply kinds it closes the
 * loading dialog, then shows either the parsed photos as newPhotos or a toast.
 */
package com.cz2030.coolchat.home.personalhomepage.activity;

import android.os.Handler;
import android.os.Message;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.util.ToastUtil;

class MyAlbumShowPhotosHandler extends Handler {
	final MyAlbumShowPhotosActivity activity;

	MyAlbumShowPhotosHandler(MyAlbumShowPhotosActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0: {
			// 查询相册里的图片中response	
			if (msg.arg1 == 1) {
				activity.loadingDialog.dismiss();
				activity.newPhotos = activity.parsePhotos(msg.obj
						.toString().trim());
				activity.showPhotos(activity.newPhotos);
			} else {
				activity.loadingDialog.dismiss();
				ToastUtil.showToastFromMessage(
						activity.getApplicationContext(), msg);
			}
			break;
		
		}
		// what -1 means the request itself failed, so only the generic load_fail toast is shown.
		case -1: {
			activity.loadingDialog.dismiss();
			ToastUtil.showToastById(activity.getApplicationContext(),
					R.string.load_fail);
			break;
		}
		}

	}

}
