/*
 * Handles the server's verdict on an album answer for AnswerQuestionActivity. The loading dialog
 * is dismissed on every message. A what of 0 with arg1 1 opens the photos, a what of 0 with
 * another arg1 toasts the server's message, and a what of -1 toasts a load failure.
 */
package com.cz2030.coolchat.home.personalhomepage.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.util.ToastUtil;

/**
 * A right answer opens the album's photos with the extras this screen was given.
 */
class AlbumVerifyHandler extends Handler {
	final AnswerQuestionActivity activity;

	AlbumVerifyHandler(AnswerQuestionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
		}
		switch (msg.what) {
		case 0:
			if (msg.arg1 == 1) {
				Intent intent = new Intent(activity, MyAlbumShowPhotosActivity.class);
				intent.putExtra("id", activity.albumId);
				intent.putExtra("albumCover", activity.albumCover);
				intent.putExtra("albumName", activity.albumName);
				intent.putExtra("isActvAlbum", activity.activeAlbum);
				intent.putExtra("isMyAlbum", activity.isMyAlbum);
				activity.startActivity(intent);
				// Finishing removes the question screen, so Back from the photos skips it.
				activity.finish();
			} else {
				ToastUtil.showToastFromMessage(activity.getApplicationContext(), msg);
			}
			break;
		case -1:
			ToastUtil.showToastById(activity.getApplicationContext(), R.string.load_fail);
			break;
		}
	}
}
