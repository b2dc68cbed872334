/*
 * Routes network results for the background-selection screen to its UI. A `-1` message dismisses
 * the loading dialog and shows a failure toast. A `0` message carries the JSON response in `obj`
 * and is split on `arg1`. For `arg1` 1, the JSON is parsed into the activity's background list and
 * bound to the grid through a `ChatBackgroundAdapter`, then a request for the user's current
 * background is sent to `userBackgroundHandler`. For `arg1` -2, the dialog is dismissed and the
 * server's message is shown.
 */
package com.cz2030.coolchat.home.dynamic.activity;

import android.os.Handler;
import android.os.Message;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.home.personalhomepage.adapter.ChatBackgroundAdapter;
import com.cz2030.coolchat.http.PostRequest;
import com.cz2030.coolchat.util.ToastUtil;
import com.loopj.android.http.RequestParams;

import java.util.List;

class BackgroundSelectHandler extends Handler {

	final BackgroundSelectActivity activity;

	BackgroundSelectHandler(BackgroundSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {

		case -1:
			activity.loadingDialog.dismiss();
			ToastUtil.showToastById(activity, R.string.request_info_fail);
			break;

		case 0:
			String responseJSON = msg.obj.toString();
			// Only success codes 1 and -2 are handled; any other `arg1` leaves the loading dialog
			// showing.
			switch (msg.arg1) {
			case 1:
				activity.backgroundList = (List) com.alibaba.fastjson.JSON
						.parseObject(
								responseJSON,
								new BackgroundListType(
										BackgroundSelectHandler.this).getType(),
								new com.alibaba.fastjson.parser.Feature[0]);
				// The adapter is rebuilt on each successful response, so the grid always reflects
				// the most recently parsed list.
				activity.backgroundAdapter = new ChatBackgroundAdapter(
						activity, activity.backgroundList);
				activity.backgroundGrid.setAdapter(activity.backgroundAdapter);

				// Then request the user's current background image
				String requestUrl = "http://api.social-app.example/User/getUserBgImg"
						+ "?token=" + activity.token;
				RequestParams params = new RequestParams();
				params.put("userId", activity.userId);
				new PostRequest(requestUrl, params, activity.userBackgroundHandler);
				break;
			case -2:
				activity.loadingDialog.dismiss();
				ToastUtil.showToastFromMessage(activity, msg);
				break;
			}
			break;
		}
	}
}
