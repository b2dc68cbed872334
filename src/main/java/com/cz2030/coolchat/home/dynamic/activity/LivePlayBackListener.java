/*
 * Routes clicks on the live screen. The back button asks the activity to report going offline, and
 * the video view toggles the content below it. Any other view id is ignored.
 */
package com.cz2030.coolchat.home.dynamic.activity;

import android.view.View;

import com.cz2030.coolchat.R;

/**
 * 返回按钮退出直播；点击视频显示或隐藏下方的内容
 */
class LivePlayBackListener implements View.OnClickListener {
	final LivePlayActivity activity;

	LivePlayBackListener(LivePlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_back:
				activity.requestUpdateOffline();
				break;
			case R.id.video_view:
				activity.toggleContentVisibility();
				break;
			default:
				break;
		}
	}
}
