package com.cz2030.coolchat.home.personalhomepage.activity;

import com.cz2030.coolchat.widget.ListItemSelectListener;

class InfoFourthFieldSelectListener implements ListItemSelectListener {

	final EditInformationActivity activity;

	InfoFourthFieldSelectListener(EditInformationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(int index, String value) {
		activity.religionView.setText(value);
		activity.religion = index;
	}
}
