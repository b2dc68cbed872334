/*
 * Handles the photo upload reply on the main thread. On success it clears the temporary
 * compressed-image folder, shows a toast, closes the progress dialog, and moves to the album
 * screen while ending this one. Any other reply closes the dialog and shows a toast.
 */
package com.cz2030.coolchat.home.personalhomepage.activity;

import android.os.Handler;
import android.os.Message;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.home.dynamic.activity.PublishShuoShuoActivity;
import com.cz2030.coolchat.util.ActivityNavigator;
import com.cz2030.coolchat.util.ToastUtil;

import java.io.File;

class UploadPhotosHandler extends Handler {
	final UploadPhotosActivity activity;

	UploadPhotosHandler(UploadPhotosActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// 请求上传照片的返回值
		switch (msg.what) {
		// 申请成功的标志
		case 0: {
			// 上传成功的标志
			if (msg.arg1 == 1) {
				// 删除临时压缩图片目录
				File imagesFile = new File(
						UploadPhotosActivity.compressImagesDir);
				// The folder is created if it is absent, so delete receives a directory that
				// exists.
				if (!imagesFile.exists()) {
					imagesFile.mkdirs();
				}
				PublishShuoShuoActivity.delete(imagesFile);
				ToastUtil.showToastById(activity, R.string.upload_succed);
				activity.progressDialog.dismiss();
				ActivityNavigator.startActivityAndFinish(activity,
						MyAlbumActivity.class);
			} else {
				// An arg1 other than 1 shows the server's message and keeps the user on this
				// screen.
				ToastUtil.showToastFromMessage(activity, msg);
				activity.progressDialog.dismiss();
			}
			break;
		}
		// 请求失败的标志
		case -1: {
			// A failed request shows upload_failed and closes the dialog, and the user stays on this screen.
			ToastUtil.showToastById(activity, R.string.upload_failed);
			activity.progressDialog.dismiss();
			break;
		}

		}

	}

}
