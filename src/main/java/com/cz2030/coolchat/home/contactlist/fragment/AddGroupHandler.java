/*
 * Handles the reply to the add-group POST sent by ContactListFragment.addGroup. With what 0 and
 * arg1 1 it builds a GroupModel from the JSON body, adds it to the groups, updates the list and
 * saves the group. A what of -1 only shows the toast.
 */
package com.cz2030.coolchat.home.contactlist.fragment;

import android.os.Handler;
import android.os.Message;

import com.cz2030.coolchat.AppApplication;
import com.cz2030.coolchat.model.GroupModel;
import com.cz2030.coolchat.util.ToastUtil;

class AddGroupHandler extends Handler {
	final ContactListFragment fragment;

	AddGroupHandler(ContactListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			switch (msg.arg1) {
			case 1:
				com.alibaba.fastjson.JSONObject obj = com.alibaba.fastjson.JSON.parseObject(msg.obj.toString());
				GroupModel group = new GroupModel();
				group.setName(obj.getString("name"));
				group.setGroupid(obj.getIntValue("id"));
				group.setIndex(obj.getIntValue("index"));
				// The new group goes last in the list. groupFriends then rebuilds friendsByGroup,
				// but when friends is empty it returns early and no entry is added for this group.
				this.fragment.groups.add(group);
				this.fragment.groupFriends();
				this.fragment.groupAdapter.notifyDataSetChanged();// 不需要排序分组
				ToastUtil.showToastFromMessage(this.fragment.getActivity(), msg);
				AppApplication.getInstance().saveGroup(group);
				break;
			}
			break;
		case -1:
			ToastUtil.showToastFromMessage(this.fragment.getActivity(), msg);
			break;
		}
	}
}
