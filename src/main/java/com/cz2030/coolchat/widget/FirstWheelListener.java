/*
 * When first-wheel scrolling ends, re-applies text sizes and stores the chosen text and row index
 * as the dialog's minValue and firstIndex.
 */
package com.cz2030.coolchat.widget;

// 添加change事件
class FirstWheelListener implements WheelScrollListener{
	
	final BlindMsgSelectDialog dialog;

	FirstWheelListener(BlindMsgSelectDialog dialog){
		this.dialog = dialog;
	}
	
	@Override
	public void onScrollingStarted(WheelView wheel) {

	}

	@Override
	public void onScrollingFinished(WheelView wheel) {
		String currentText = (String) dialog.firstAdapter.getItemText(wheel.getCurrentItem());
		dialog.highlightSelected(currentText,dialog.firstAdapter);
		dialog.minValue = currentText;
		dialog.firstIndex = wheel.getCurrentItem();
	}
}
