/*
 * Handles the reply for a user's dynamics and then always starts the user detail request. The
 * first dynamic's content, or a "no dynamic yet" text, is stored in lastUrl. UserDetailHandler
 * later passes lastUrl to UserInfoAdapter, so the dynamics reply has to arrive before the detail
 * request is sent. Both success and failure end in the same GET on defaultHandler.
 */
package com.cz2030.coolchat.home.nearby.activity;

import android.os.Handler;
import android.os.Message;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.home.dynamic.activity.FriendDynamicActivity;
import com.cz2030.coolchat.http.GetRequest;
import com.cz2030.coolchat.model.DynamicModel;
import com.cz2030.coolchat.util.Logger;

import java.util.List;

class OtherInfoDynamicHandler extends Handler {
	final OtherInformationActivity activity;

	OtherInfoDynamicHandler(OtherInformationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
			case 0 :
				if (message.arg1 == 1) {

					List<DynamicModel> dynamics = FriendDynamicActivity
							.parseDynamics(message.obj.toString());

					// The first element is treated as the latest one. With an empty list, a
					// localized placeholder is stored instead, so lastUrl is never left unset
					// after a successful reply.
					if (dynamics.size() != 0) {

						DynamicModel latest = (DynamicModel) dynamics.get(0);
						this.activity.lastUrl = latest.getContent();
					} else {
						this.activity.lastUrl = this.activity
								.getString(R.string.no_dynamic_yet);
					}
				} else {
					Logger.warn(this.activity.logTag,
							message.obj.toString());
				}
				// the user detail is loaded whether or not the dynamics were fetched
				this.activity.userSummary = "http://api-v2.service.example/User/GetDetail/"
						+ this.activity.friendId + "?token="
						+ this.activity.myToken;
				new GetRequest(this.activity.userSummary,
						this.activity.defaultHandler);
				break;
			// On a network failure no lastUrl is set, but the detail request is still sent so the
			// profile can load.
			case -1 :
				this.activity.userSummary = "http://api-v2.service.example/User/GetDetail/"
						+ this.activity.friendId + "?token="
						+ this.activity.myToken;
				new GetRequest(this.activity.userSummary,
						this.activity.defaultHandler);
				break;
			default :
		}
	}
}
