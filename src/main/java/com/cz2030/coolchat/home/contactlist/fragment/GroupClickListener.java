/*
 * Group-header tap listener. Returning false keeps ExpandableListView's default handling in place,
 * which expands or collapses the tapped group.
 */
package com.cz2030.coolchat.home.contactlist.fragment;

import android.view.View;
import android.widget.ExpandableListView;

class GroupClickListener implements ExpandableListView.OnGroupClickListener {
	final ContactListFragment fragment;

	GroupClickListener(ContactListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		return false;
	}
}
