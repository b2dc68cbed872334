/*
 * Handles the group member request made from the group detail screen and feeds the member grid.
 * Any what of -1 or 0 dismisses the loading dialog, and only what 0 with arg1 1 carries member
 * JSON. The first such reply builds a GroupNumsAdapter and sets it on the grid; later replies
 * refill the same groupUsers list and notify the existing adapter.
 */
package com.cz2030.coolchat.home.contactlist.activity;

import android.os.Handler;
import android.os.Message;

import com.cz2030.coolchat.home.contactlist.adapter.GroupNumsAdapter;
import com.cz2030.coolchat.util.Logger;

import java.util.ArrayList;
import java.util.List;

class GroupsDetailHandler extends Handler {
	final GroupsDetailActivity activity;

	GroupsDetailHandler(GroupsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case -1: {
				activity.loadingDialog.dismiss();
				break;
			}
			case 0: {
				activity.loadingDialog.dismiss();
				switch (msg.arg1) {
					case 1: {
						Logger.error(activity.tag, msg.obj.toString());
						//json格式转换
						String result = msg.obj.toString();
						List groupUserMsgModels = (List) com.alibaba.fastjson.JSON.parseObject(result, new GroupsDetailTypeToken(this).getType(), new com.alibaba.fastjson.parser.Feature[0]);
						//定义包含这个群成员的列表
						if (activity.groupUsers == null) activity.groupUsers = new ArrayList<>();
						// The list is refilled in place rather than replaced, so the list given to
						// the adapter on the first reply is the one that later updates change.
						activity.groupUsers.clear();
						activity.groupUsers.addAll(groupUserMsgModels);

						if (activity.isFirst) {
							//保存起来群用户
							activity.adapter = new GroupNumsAdapter(activity, activity.groupUsers, activity.initialized);
							activity.membersGrid.setAdapter(activity.adapter);
							activity.isFirst = false;
						} else {
							//刷新群的个数
							activity.adapter.notifyDataSetChanged();
						}
					}
				}
				break;
			}
		}
	}
}
