/*
 * Handles the publish reply on the main thread. The progress dialog closes on every message. what
 * 0 with arg1 1 is success; what 0 with any other arg1 shows the server's message; what -1 shows
 * an upload-failed toast.
 */
package com.cz2030.coolchat.home.dynamic.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.util.BitmapLoader;
import com.cz2030.coolchat.util.ToastUtil;

import java.io.File;

/**
 * 发表说说的结果：成功后删除临时压缩图片、清空已选图片、通知动态列表刷新并关闭界面
 */
class PublishResultHandler extends Handler {
	final PublishShuoShuoActivity activity;

	PublishResultHandler(PublishShuoShuoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.progressDialog.dismiss();
		switch (msg.what) {
			case 0:
				if (msg.arg1 == 1) {
					// The temporary compressed images, the shared selection and its decode cursor
					// are reset together. The next publish screen therefore starts empty, and
					// refresh decodes from index 0.
					PublishShuoShuoActivity.delete(new File(PublishShuoShuoActivity.compressImageDir));
					BitmapLoader.selectedImages.clear();
					BitmapLoader.sampleCount = 0;
					// The broadcast carries isAddedNewDynamic so receivers can reload the feed
					// before this screen closes.
					Intent intent = new Intent("data.broadcast.action");
					intent.putExtra("isAddedNewDynamic", true);
					activity.sendBroadcast(intent);
					activity.finish();
				} else {
					ToastUtil.showToastFromMessage(activity, msg);
				}
				break;
			case -1:
				ToastUtil.showToastById(activity, R.string.upload_failed);
				break;
			default:
				break;
		}
	}
}
