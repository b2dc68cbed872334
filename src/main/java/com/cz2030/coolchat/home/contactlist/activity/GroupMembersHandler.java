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

						activity.isLoaded = true;
						Logger.error(activity.tag, msg.obj.toString());
						//转化为json对象
						String s = msg.obj.toString();

						activity.groupMembers = (ArrayList) com.alibaba.fastjson.JSON.parseObject(s, new GroupMembersTypeToken(this).getType(), new com.alibaba.fastjson.parser.Feature[0]);
						activity.sortedMembers = activity.filledData(activity.groupMembers);
						// 根据a-z进行排序
						Collections.sort(activity.sortedMembers,new GroupUserPinyinComparator(this));
						activity.adapter = new GroupMembersAdapter(activity, activity.sortedMembers, false);
						activity.memberListView.setAdapter(activity.adapter);
					}


				}
				break;
			}
		}
	}
}
