/*
 * Orders friends for the group contact picker by pinyin key. Nickname breaks ties, and the "#" key
 * is placed after every other key.
 */
package com.cz2030.coolchat.home.contactlist.activity;

import com.cz2030.coolchat.model.FriendModel;

import java.util.Comparator;

class FriendPinyinComparator implements Comparator {
	final GroupPickContactsActivity activity;

	FriendPinyinComparator(GroupPickContactsActivity activity) {
		this.activity = activity;
	}

	/**
	 * Example: keys "#" and "B" give 1, so "#" sorts last; keys "B" and "B" fall back to nickname
	 * order; pinyin and nickname must be non-null.
	 */
	public int compareByPinyinAndNickName(FriendModel f1, FriendModel f2) {
		int result = 0;
		if (f1.getFpinyin().equals(f2.getFpinyin())) {
			result = f1.getNickName().compareTo(f2.getNickName());
		} else {
			if ("#".equals(f1.getFpinyin())) {
				result = 1;
			} else if ("#".equals(f2.getFpinyin())) {
				result = -1;
			} else {
				result = f1.getFpinyin().compareTo(f2.getFpinyin());
			}
		}
		return result;
	}

	@Override
	public int compare(Object arg0, Object arg1){
		return compareByPinyinAndNickName((FriendModel)arg0,(FriendModel)arg1);
	}
}
