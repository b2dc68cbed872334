/*
 * Orders groups by ascending getIndex value; it compares with explicit tests and never subtracts,
 * so large index values cannot overflow.
 */
package com.cz2030.coolchat.home.contactlist.fragment;

import com.cz2030.coolchat.model.GroupModel;

import java.util.Comparator;

class GroupIndexComparator implements Comparator {

    final ContactListFragment fragment;

    GroupIndexComparator(ContactListFragment fragment) {
        this.fragment = fragment;
    }

    public int compareGroups(GroupModel Group1, GroupModel Group2) {
        int index1 = Group1.getIndex();
        int index2 = Group2.getIndex();
        // For example, indexes 2 and 5 give -1, so the group with index 2 sorts before the one
        // with index 5.
        if (index1 == index2) {
            return 0;
        } else if (index1 > index2) {
            return 1;
        } else {
            return -1;
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public int compare(Object lhs, Object rhs) {
        return compareGroups((GroupModel) lhs, (GroupModel) rhs);
    }
}
