/*
 * Shows the picked nation label in nationView and keeps its list index, not the text, in the
 * activity's nation field.
 */
package com.cz2030.coolchat.home.personalhomepage.activity;

import com.cz2030.coolchat.widget.ListItemSelectListener;

class NationSelectListener implements ListItemSelectListener {

	final EditInformationActivity activity;

	NationSelectListener(EditInformationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(int index, String value) {
		activity.nationView.setText(value);
		activity.nation = index;
	}
}
