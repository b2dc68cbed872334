/*
 * Sorts GroupModel entries by getIndex in ascending order for MyGroup.
 */
package com.cz2030.coolchat.home.contactlist.activity;

import com.cz2030.coolchat.model.GroupModel;

import java.util.Comparator;

class MyGroupIndexComparator implements Comparator {
    final MyGroup myGroup;

    MyGroupIndexComparator(MyGroup group) {
        this.myGroup = group;
    }

    public int compareByIndex(GroupModel g1, GroupModel g2) {
        int o1 = g1.getIndex();
        int o2 = g2.getIndex();
        // Example: indexes 3 and 5 give -1, so 3 comes first, and equal indexes give 0. No
        // subtraction is done, so large values cannot overflow.
        return o1 == o2 ? 0 : o1 > o2 ? 1 : -1;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareByIndex((GroupModel) o1, (GroupModel) o2);
    }
}
