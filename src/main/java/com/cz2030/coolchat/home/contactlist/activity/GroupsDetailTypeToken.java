/*
 * Captures the ArrayList<GroupUserMsgModel> type so fastjson returns typed group members for the
 * detail screen's member grid.
 */
package com.cz2030.coolchat.home.contactlist.activity;

import com.cz2030.coolchat.model.GroupUserMsgModel;

import java.util.ArrayList;

class GroupsDetailTypeToken extends com.alibaba.fastjson.TypeReference<ArrayList<GroupUserMsgModel>> {
	final GroupsDetailHandler handler;

	GroupsDetailTypeToken(GroupsDetailHandler handler) {
		this.handler = handler;
	}
}
