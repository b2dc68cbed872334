/*
 * When year-wheel scrolling ends, re-applies text sizes around the current row; selectedYear is
 * left untouched and scroll start is ignored.
 */
package com.cz2030.coolchat.widget;

class BirthYearScrollListener implements WheelScrollListener {

	final ChangeBirthDialog dialog;

	BirthYearScrollListener(ChangeBirthDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onScrollingStarted(WheelView wheel) {

	}

	@Override
	public void onScrollingFinished(WheelView wheel) {
		String currentText = (String) dialog.yearAdapter.getItemText(wheel.getCurrentItem());
		dialog.updateTextSizes(currentText, dialog.yearAdapter);

	}
}
