/*
 * Orders friends by their online-state text in reverse of String.compareTo. Each comparison also
 * logs both states at debug level under the fragment's tag.
 */
package com.cz2030.coolchat.home.contactlist.fragment;

import com.cz2030.coolchat.model.FriendModel;
import com.cz2030.coolchat.util.Logger;

import java.util.Comparator;

class FriendOnlineComparator implements Comparator {

    final ContactListFragment fragment;

    FriendOnlineComparator(ContactListFragment fragment) {
        this.fragment = fragment;
    }

    public int compareFriends(FriendModel WxUser1, FriendModel WxUser2) {
        Logger.debug(fragment.tag, WxUser1.getUserId()+"-----"+WxUser1.getOnlineState() + "----1");
        Logger.debug(fragment.tag,WxUser2.getOnlineState() + "----2");
        // For example, "online".compareTo("offline") is positive because 'n' comes after 'f', so
        // this returns -1 and the online friend sorts first. A null state throws here.
        int flag = WxUser1.getOnlineState().compareTo(WxUser2.getOnlineState());
        if (flag == 0) {
            return 0;
        } else if (flag < 0) {
            return 1;
        } else {
            return -1;
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public int compare(Object lhs, Object rhs) {
        return compareFriends((FriendModel) lhs, (FriendModel) rhs);
    }
}
