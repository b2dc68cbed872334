/*
 * Applies one page of album photos on the main thread. Page 1 replaces newPhotos, later pages are
 * merged onto it through mergePhotos, and photoAdapter is refreshed.
 */
package com.cz2030.coolchat.home.personalhomepage.activity;

import android.os.Handler;
import android.os.Message;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.util.ToastUtil;

class MyAlbumShowPhotosLoadHandler extends Handler {
	final MyAlbumShowPhotosActivity activity;

	MyAlbumShowPhotosLoadHandler(MyAlbumShowPhotosActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0: {
			// 查询相册里的图片中response
			if (msg.arg1 == 1) {
				activity.photos = activity.parsePhotos(msg.obj
						.toString().trim());
				// photos holds just the latest batch, while newPhotos is the running list across
				// all pages.
				if (activity.page == 1) {
					activity.newPhotos = activity.photos;
				} else
					activity.newPhotos = activity.mergePhotos(
							activity.newPhotos, activity.photos);
				activity.photoAdapter.notifyDataSetChanged();
			} else if (msg.arg1 == -2) {
				ToastUtil.showToastById(activity.getApplicationContext(),
						R.string.no_more_data);
			} else {
				ToastUtil.showToastFromMessage(activity.getApplicationContext(),
						msg);
			}
			break;
		}
		case -1: {
			ToastUtil.showToastById(activity.getApplicationContext(),
					R.string.load_fail);
			break;
		}
		}

	}

}
