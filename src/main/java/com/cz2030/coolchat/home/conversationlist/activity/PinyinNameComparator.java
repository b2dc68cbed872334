/*
 * Orders friends by their Fpinyin key, and puts any friend whose key is "#" after all others.
 * Friends with equal keys are ordered by nickname. compare casts both arguments to FriendModel.
 */
package com.cz2030.coolchat.home.conversationlist.activity;

import com.cz2030.coolchat.model.FriendModel;

import java.util.Comparator;

class PinyinNameComparator implements Comparator {
    final PickContactNoCheckboxActivity activity;

    PinyinNameComparator(PickContactNoCheckboxActivity activity) {
        this.activity = activity;
    }

    public int compareFriends(FriendModel first, FriendModel second) {
        if (first.getFpinyin().equals(second.getFpinyin())) {
            return first.getNickName().compareTo(second.getNickName());
        }

        // With keys "#" and "a" this returns 1, so the "#" friend sorts after "a", even though "#"
        // comes before "a" in plain string order.
        if ("#".equals(first.getFpinyin())) {
            return 1;
        }

        if ("#".equals(second.getFpinyin())) {
            return -1;
        }

        return first.getFpinyin().compareTo(second.getFpinyin());
    }

    @Override
    public int compare(Object first, Object second) {
        return compareFriends((FriendModel) first, (FriendModel) second);
    }
}
