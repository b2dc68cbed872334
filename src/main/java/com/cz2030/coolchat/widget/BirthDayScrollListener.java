/*
 * When day-wheel scrolling ends, re-applies text sizes around the current row; it does not change
 * selectedDay, and scroll start is ignored.
 */
package com.cz2030.coolchat.widget;

class BirthDayScrollListener implements WheelScrollListener {

	final ChangeBirthDialog dialog;

	BirthDayScrollListener(ChangeBirthDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onScrollingStarted(WheelView wheel) {

	}

	@Override
	public void onScrollingFinished(WheelView wheel) {
		String currentText = (String) dialog.dayAdapter.getItemText(wheel.getCurrentItem());
		dialog.updateTextSizes(currentText, dialog.dayAdapter);
	}
}
