/*
 * Describes the generic type ArrayList<GroupModel> so fastjson can parse JSON into that list type.
 */
package com.cz2030.coolchat.home.contactlist.fragment;

import com.cz2030.coolchat.model.GroupModel;

import java.util.ArrayList;

/**
 * A subclass is needed because erasure hides the element type at runtime; TypeReference reads it
 * from this declaration.
 */
class GroupListTypeToken extends com.alibaba.fastjson.TypeReference<ArrayList<GroupModel>> {
	final GroupListHandler handler;

	GroupListTypeToken(GroupListHandler handler) {
		this.handler = handler;
	}

}
