/*
 * When month-wheel scrolling ends, re-applies text sizes around the current row; selectedMonth and
 * the day list are left untouched, and scroll start is ignored.
 */
package com.cz2030.coolchat.widget;

class BirthMonthScrollListener implements WheelScrollListener {

	final ChangeBirthDialog dialog;

	BirthMonthScrollListener(ChangeBirthDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onScrollingStarted(WheelView wheel) {

	}

	@Override
	public void onScrollingFinished(WheelView wheel) {
		String currentText = (String) dialog.monthAdapter.getItemText(wheel.getCurrentItem());
		dialog.updateTextSizes(currentText, dialog.monthAdapter);

	}
}
