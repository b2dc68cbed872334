/*
 * Handles the reply to the group member request on the main thread. A what of -1 hides the
 * progress bar and toasts a timeout when arg1 is 0, or a generic failure otherwise. A what of 0
 * with arg1 1 parses the JSON array into group users, builds their pinyin list, sorts it and
 * installs a fresh member adapter; other arg1 values only hide the progress bar.
 */
package com.cz2030.coolchat.home.contactlist.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.cz2030.coolchat.AppApplication;
import com.cz2030.coolchat.R;
import com.cz2030.coolchat.home.contactlist.adapter.GroupMembersAdapter;
import com.cz2030.coolchat.util.Logger;
import com.cz2030.coolchat.util.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;

class GroupMembersHandler extends Handler {
	final GroupMembersActivity activity;

	GroupMembersHandler(GroupMembersActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case -1: {
				activity.progressBar.setVisibility(View.INVISIBLE);
				if (msg.arg1 == 0) {
					ToastUtil.showToastById(AppApplication.getInstance(), R.string.request_timeout);
				} else {
					ToastUtil.showToastById(AppApplication.getInstance(), R.string.responselogining_fail);
				}
				break;
			}
			case 0: {
				activity.progressBar.setVisibility(View.INVISIBLE);
				switch (msg.arg1) {
					case 1: {

						activity.needsEditAdapter = true;
						Logger.error(activity.tag, msg.obj.toString());
						//转化为json对象
						String s = msg.obj.toString();

						activity.groupUsers = (ArrayList) com.alibaba.fastjson.JSON.parseObject(s, new GroupMembersTypeToken(this).getType(), new com.alibaba.fastjson.parser.Feature[0]);
						// The adapter is given sortedUsers, the list built from groupUsers and
						// then sorted, not groupUsers itself.
						activity.sortedUsers = activity.buildPinyinList(activity.groupUsers);
						// 根据a-z进行排序
						Collections.sort(activity.sortedUsers,new GroupUserPinyinComparator(this));
						activity.membersAdapter = new GroupMembersAdapter(activity, activity.sortedUsers, false);
						activity.membersList.setAdapter(activity.membersAdapter);
					}


				}
				break;
			}
		}
	}
}
