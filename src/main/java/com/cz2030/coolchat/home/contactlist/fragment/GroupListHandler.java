/*
 * Receives the group-list GET reply started by ContactListFragment.loadGroups. On what 0 with arg1
 * 1 it parses the body into GroupModel objects, replaces the fragment's groups, sorts and saves
 * them, then regroups friends and redraws. Any other message is ignored.
 */
package com.cz2030.coolchat.home.contactlist.fragment;

import android.os.Handler;
import android.os.Message;

import com.cz2030.coolchat.AppApplication;
import com.cz2030.coolchat.model.GroupModel;
import com.cz2030.coolchat.util.Logger;

import java.util.List;

class GroupListHandler extends Handler {
	final ContactListFragment fragment;

	GroupListHandler(ContactListFragment fragment) {
		this.fragment = fragment;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			switch (msg.arg1) {
			case 1: {
				final String data = msg.obj.toString();
				Logger.error(this.fragment.tag, "分组信息：" + data);
				List<GroupModel> tempGroups = (List<GroupModel>) com.alibaba.fastjson.JSON.parseObject(data, new GroupListTypeToken(this).getType(), new com.alibaba.fastjson.parser.Feature[0]);
				// An empty list leaves the current groups, their saved copy and the list view
				// untouched.
				if (tempGroups.size() > 0) {
					this.fragment.groups.clear();
					this.fragment.groups.addAll(tempGroups);
					this.fragment.sortGroups();
					AppApplication.getInstance().saveGroups(this.fragment.groups);// 保存分组
					this.fragment.groupFriends();// 好友可能先于分组到达
					this.fragment.groupAdapter.notifyDataSetChanged();
				}
				break;
			}
			}
			break;
		}
	}
}
