/*
 * On each day-wheel value change, reads the current row's text, re-applies text sizes around that
 * row and stores the text as the dialog's selectedDay.
 */
package com.cz2030.coolchat.widget;

class BirthDayChangeListener implements WheelValueListener {

	final ChangeBirthDialog dialog;

	BirthDayChangeListener(ChangeBirthDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onValueChanged(WheelView wheel, int oldValue, int newValue) {
		String currentText = (String) dialog.dayAdapter.getItemText(wheel.getCurrentItem());
		dialog.updateTextSizes(currentText, dialog.dayAdapter);
		dialog.selectedDay = currentText;
	}
}
