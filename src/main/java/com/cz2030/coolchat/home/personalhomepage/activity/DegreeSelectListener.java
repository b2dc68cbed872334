/*
 * Shows the picked degree label in degreeView and keeps its list index, not the text, in the
 * activity's degree field.
 */
package com.cz2030.coolchat.home.personalhomepage.activity;

import com.cz2030.coolchat.widget.ListItemSelectListener;

class DegreeSelectListener implements ListItemSelectListener {

	final EditInformationActivity activity;

	DegreeSelectListener(EditInformationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(int index, String value) {
		activity.degreeView.setText(value);
		activity.degree = index;
	}
}
