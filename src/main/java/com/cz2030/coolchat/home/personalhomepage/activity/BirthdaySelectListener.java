package com.cz2030.coolchat.home.personalhomepage.activity;

import com.cz2030.coolchat.widget.BirthDateListener;

class BirthdaySelectListener implements BirthDateListener {

	final EditInformationActivity activity;

	BirthdaySelectListener(EditInformationActivity activity) {
		this.activity = activity;
	}

	/**
	 * Kept as "year-month-day" with no spaces, since the tv_birthday click splits it on "-".
	 */
	@Override
	public void onBirthSelected(String year, String month, String day) {
		activity.birthDay = year + "-" + month + "-" + day;
		activity.birthdayView.setText(activity.birthDay);
	}
}
