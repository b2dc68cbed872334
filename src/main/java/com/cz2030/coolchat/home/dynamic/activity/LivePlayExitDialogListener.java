/*
 * Confirms the playback-ended or stream-failed dialog. It dismisses the dialog first, then asks
 * the activity to report going offline.
 */
package com.cz2030.coolchat.home.dynamic.activity;

import android.content.DialogInterface;

/**
 * 播放结束或拉流失败的提示框：确定后退出直播
 */
class LivePlayExitDialogListener implements DialogInterface.OnClickListener {
	final LivePlayActivity activity;

	LivePlayExitDialogListener(LivePlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.requestUpdateOffline();
	}
}
