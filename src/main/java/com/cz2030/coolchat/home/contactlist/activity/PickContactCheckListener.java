/*
 * Records a picker row's checkbox changes into the adapter's checkedStates and keeps existing
 * group members checked. In single-choice mode a new check clears every other position and redraws
 * the list through the activity's adapter.
 */
package com.cz2030.coolchat.home.contactlist.activity;

import android.widget.CheckBox;
import android.widget.CompoundButton;

class PickContactCheckListener implements CompoundButton.OnCheckedChangeListener {
	final GroupPickContactsAdapter adapter;
	private final String userId;
	private final CheckBox checkBox;
	private final int position;

	PickContactCheckListener(GroupPickContactsAdapter adapter, String userId, CheckBox checkBox, int position) {
		this.adapter = adapter;
		this.userId = userId;
		this.checkBox = checkBox;
		this.position = position;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (adapter.activity.existingMembers.contains(userId)) {
			checkBox.setChecked(true);
			isChecked = true;
		}
		adapter.checkedStates[position] = isChecked;
		// 复选框选中
		if (adapter.activity.isSingleChoice && isChecked) {
			// Example: with four rows and row 2 checked, the states become false, false, true,
			// false.
			for (int i = 0; i < adapter.checkedStates.length; i++) {
				if (i != position) {
					adapter.checkedStates[i] = false;
				}
			}
			adapter.activity.adapter.notifyDataSetChanged();
			return;
		}
	}
}
