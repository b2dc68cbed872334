/*
 * Shows the picked sex label in sexView and keeps its list index, not the text, in the activity's
 * sex field.
 */
package com.cz2030.coolchat.home.personalhomepage.activity;

import com.cz2030.coolchat.widget.ListItemSelectListener;

class SexSelectListener implements ListItemSelectListener {

	final EditInformationActivity activity;

	SexSelectListener(EditInformationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(int index, String value) {
		activity.sexView.setText(value);
		activity.sex = index;
	}
}
