package com.cz2030.coolchat.home.personalhomepage.activity;

import com.cz2030.coolchat.widget.ListItemSelectListener;

class InfoSecondFieldSelectListener implements ListItemSelectListener {

	final EditInformationActivity activity;

	InfoSecondFieldSelectListener(EditInformationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(int index, String value) {
		activity.sexView.setText(value);
		activity.sex = index;
	}
}
