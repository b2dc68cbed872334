/*
 * Click listener that hands every click to LiveNoticeActivity.goBack, whichever view was tapped.
 */
package com.cz2030.coolchat.home.dynamic.activity;

import android.view.View;

class LiveNoticeBackListener implements View.OnClickListener {
	final LiveNoticeActivity activity;

	LiveNoticeBackListener(LiveNoticeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.goBack();
	}
}
