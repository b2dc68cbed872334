/*
 * Receives the group owner lookup started by GroupDetailLoadTask and shows the owner's nickname in
 * the admin view. A what of -1 only hides the progress bar. A what of 0 with arg1 1 hides it and
 * reads "nickName" from the JSON reply, while other arg1 values toast the message and leave the
 * bar as it is.
 */
package com.cz2030.coolchat.home.contactlist.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.cz2030.coolchat.util.Logger;
import com.cz2030.coolchat.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class GroupOwnerHandler extends Handler {
	final GroupDetailLoadTask task;

	GroupOwnerHandler(GroupDetailLoadTask task) {
		this.task = task;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case -1: {
				task.activity.progressBar.setVisibility(View.INVISIBLE);
				break;
			}
			case 0: {
				switch (msg.arg1) {
					case 1: {
						task.activity.progressBar.setVisibility(View.INVISIBLE);
						String res = msg.obj.toString();
						Logger.debug(task.activity.tag, res);
						try {
							JSONObject responseContent = new JSONObject(res);
							task.activity.adminView.setText(responseContent.getString("nickName"));
							Logger.debug(task.activity.tag, "groupOweName:" + responseContent.getString("nickName"));
						} catch (JSONException e) {
							e.printStackTrace();
						}
						break;
					}
					default:
						ToastUtil.showToastFromMessage(task.activity, msg);
				}
			}
		}
	}
}
