/*
 * Subclasses fastjson's TypeReference so the generic type ArrayList<FriendModel> is kept for
 * parsing the friend-list JSON.
 */
package com.cz2030.coolchat.home.contactlist.fragment;

import com.cz2030.coolchat.model.FriendModel;

import java.util.ArrayList;

class FriendListTypeToken extends com.alibaba.fastjson.TypeReference<ArrayList<FriendModel>> {
	final FriendListHandler handler;

	FriendListTypeToken(FriendListHandler handler) {
		this.handler = handler;
	}

}
