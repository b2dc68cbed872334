/*
 * When the year wheel changes, records the year, rebuilds the month list for it and resets the
 * month wheel to its first row.
 */
package com.cz2030.coolchat.widget;

class BirthYearChangeListener implements WheelValueListener {

	final ChangeBirthDialog dialog;

	BirthYearChangeListener(ChangeBirthDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onValueChanged(WheelView wheel, int oldValue, int newValue) {
		String currentText = (String) dialog.yearAdapter.getItemText(wheel.getCurrentItem());
		dialog.selectedYear = currentText;
		dialog.updateTextSizes(currentText, dialog.yearAdapter);
		// The parsed year is stored before getYearIndex is given it; parseInt throws if the row
		// text is not numeric.
		dialog.year = Integer.parseInt(currentText);
		dialog.getYearIndex(dialog.year);
		// monthCount is read here, right after getYearIndex.
		dialog.fillMonths(dialog.monthCount);
		dialog.monthAdapter = new BirthWheelAdapter(dialog, dialog.context, dialog.months,
				0, dialog.selectedTextSize, dialog.unselectedTextSize);
		dialog.monthWheel.setVisibleItems(5);
		dialog.monthWheel.setViewAdapter(dialog.monthAdapter);
		dialog.monthWheel.setCurrentItem(0);
	}
}
