/*
 * Sorts group members by their pinyin key alone, using plain String order, for the member list
 * built in GroupMembersHandler.
 */
package com.cz2030.coolchat.home.contactlist.activity;

import com.cz2030.coolchat.model.GroupUserMsgModel;

import java.util.Comparator;

class GroupUserPinyinComparator implements Comparator {
	final GroupMembersHandler handler;

	GroupUserPinyinComparator(GroupMembersHandler handler) {
		this.handler = handler;
	}

	public int compareByPinyin(GroupUserMsgModel f1, GroupUserMsgModel f2) {

		// Both keys must be non-null; equal keys return 0 and keep their order under
		// Collections.sort, which is stable.
		return f1.getFpinyin().compareTo(f2.getFpinyin());
	}

	@Override
	public int compare(Object arg0, Object arg1){
		return compareByPinyin((GroupUserMsgModel)arg0,(GroupUserMsgModel)arg1);
	}
}
