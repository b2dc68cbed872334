/*
 * When the month wheel changes, records the month, rebuilds the day list for it and resets the day
 * wheel to its first row.
 */
package com.cz2030.coolchat.widget;

class BirthMonthChangeListener implements WheelValueListener {

	final ChangeBirthDialog dialog;

	BirthMonthChangeListener(ChangeBirthDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onValueChanged(WheelView wheel, int oldValue, int newValue) {
		String currentText = (String) dialog.monthAdapter.getItemText(wheel.getCurrentItem());
		dialog.selectedMonth = currentText;
		dialog.updateTextSizes(currentText, dialog.monthAdapter);
		// dayCount is read by fillDays right after getMonthIndex is given the parsed month;
		// parseInt throws if the row text is not numeric.
		dialog.getMonthIndex(Integer.parseInt(currentText));
		dialog.fillDays(dialog.dayCount);
		dialog.dayAdapter = new BirthWheelAdapter(dialog, dialog.context, dialog.days, 0,dialog.selectedTextSize, dialog.unselectedTextSize);
		dialog.dayWheel.setVisibleItems(5);
		dialog.dayWheel.setViewAdapter(dialog.dayAdapter);
		// Row 0 is selected after the new adapter is set, whatever day was chosen before.
		dialog.dayWheel.setCurrentItem(0);
	}
}
