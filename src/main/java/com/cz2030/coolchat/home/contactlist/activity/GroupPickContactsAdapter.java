/*
 * Adds per-row checkboxes to the friend picker adapter for choosing group members. checkedStates
 * holds the selection by row position so that recycled rows get their state back; friends already
 * in the group get a gray checkbox and are always shown checked.
 */
package com.cz2030.coolchat.home.contactlist.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.home.contactlist.adapter.FriendPickAdapter;

import java.util.List;

class GroupPickContactsAdapter extends FriendPickAdapter {
	final GroupPickContactsActivity activity;
	boolean[] checkedStates;

	public GroupPickContactsAdapter(GroupPickContactsActivity activity, Context context, int resource, List objects) {
		super(context, resource, objects);
		this.activity = activity;
		// Sized once from the initial list, so positions stay valid only while the list length is
		// unchanged.
		checkedStates = new boolean[objects.size()];
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		final String username = getFriend(position).getUserId();
		// 选择框checkbox
		final CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkbox);

		for (int i = 0; i < activity.existingMembers.size(); i++) {
		}
		if (checkBox != null) {
			if (activity.existingMembers != null && activity.existingMembers.contains(username.toLowerCase().toString())) {
				checkBox.setButtonDrawable(R.drawable.checkbox_bg_gray_selector);
			} else {
				checkBox.setButtonDrawable(R.drawable.checkbox_bg_selector);
			}
			// The new listener is attached before setChecked, so the resulting callback writes to
			// this row's position rather than the one a recycled view last showed.
			checkBox.setOnCheckedChangeListener(new PickContactCheckListener(this, username, checkBox, position));
			if (activity.existingMembers.contains(username.toLowerCase().toString())) {
				// 如果是已加入群聊的成员，checkbox不能点击
				checkBox.setChecked(true);
				checkedStates[position] = true;
			} else {
				checkBox.setChecked(checkedStates[position]);
			}
		}
		return view;
	}
}
