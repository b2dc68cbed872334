/*
 * Shows the picked religion label in religionView and keeps its list index, not the text, in the
 * activity's religion field.
 */
package com.cz2030.coolchat.home.personalhomepage.activity;

import com.cz2030.coolchat.widget.ListItemSelectListener;

class ReligionSelectListener implements ListItemSelectListener {

	final EditInformationActivity activity;

	ReligionSelectListener(EditInformationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(int index, String value) {
		activity.religionView.setText(value);
		activity.religion = index;
	}
}
