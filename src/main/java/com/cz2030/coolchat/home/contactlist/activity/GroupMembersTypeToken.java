/*
 * Captures the ArrayList<GroupUserMsgModel> generic type so fastjson can parse a member JSON array
 * into typed objects.
 */
package com.cz2030.coolchat.home.contactlist.activity;

import com.cz2030.coolchat.model.GroupUserMsgModel;

import java.util.ArrayList;

class GroupMembersTypeToken extends com.alibaba.fastjson.TypeReference<ArrayList<GroupUserMsgModel>> {
	final GroupMembersHandler handler;

	GroupMembersTypeToken(GroupMembersHandler handler) {
		this.handler = handler;
	}
}
