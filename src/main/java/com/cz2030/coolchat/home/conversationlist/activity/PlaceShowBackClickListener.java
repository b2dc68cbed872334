/*
 * Sends clicks on the back button of the place display screen to the activity's goBack.
 */
package com.cz2030.coolchat.home.conversationlist.activity;

import android.view.View;

import com.cz2030.coolchat.R;

/**
 * 返回按钮点击事件
 * 
 */
class PlaceShowBackClickListener implements View.OnClickListener {
	final PlaceShowActivity activity;

	PlaceShowBackClickListener(PlaceShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Only the back button's id is handled, and clicks from any other view are ignored.
		switch (v.getId()) {
		case R.id.btn_back:
			activity.goBack();
			break;
		default:
			break;
		}
	}
}
