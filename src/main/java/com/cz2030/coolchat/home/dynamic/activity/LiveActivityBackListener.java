/*
 * Click listener that hands every click to LiveActivity.goBack, whichever view was tapped.
 */
package com.cz2030.coolchat.home.dynamic.activity;

import android.view.View;

class LiveActivityBackListener implements View.OnClickListener {
	final LiveActivity activity;

	LiveActivityBackListener(LiveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.goBack();
	}
}
