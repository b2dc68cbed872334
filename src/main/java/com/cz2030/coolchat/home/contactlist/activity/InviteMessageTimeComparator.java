package com.cz2030.coolchat.home.contactlist.activity;

import com.cz2030.coolchat.db.NewFriendMsg;

import java.util.Comparator;

/**
 * Orders NewFriendMsg entries by getTime, newest first. The held activity reference plays no part
 * in the comparison.
 */
class InviteMessageTimeComparator implements Comparator {
    final NewFriendsMsgActivity newFriendsActivity;

    InviteMessageTimeComparator(NewFriendsMsgActivity friendsActivity) {
        this.newFriendsActivity = friendsActivity;
    }

    // Newest messages first
    public int compareByTime(NewFriendMsg g1, NewFriendMsg g2) {
        // Example: times 100 and 200 give -100, so the result is 1 and the 200 message sorts
        // first. Equal times give 0.
        long o1 = g1.getTime() - g2.getTime();
        return o1 == 0 ? 0 : o1 < 0 ? 1 : -1;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareByTime((NewFriendMsg) o1, (NewFriendMsg) o2);
    }
}
