/*
 * When second-wheel scrolling ends, re-applies text sizes around the current row and stores its
 * text as the dialog's maxValue.
 */
package com.cz2030.coolchat.widget;

// 添加change事件
class SecondWheelListener implements WheelScrollListener {

	final BlindMsgSelectDialog dialog;
	
	SecondWheelListener(BlindMsgSelectDialog dialog){
		this.dialog = dialog;
	}
	
	@Override
	public void onScrollingStarted(WheelView wheel) {

	}

	@Override
	public void onScrollingFinished(WheelView wheel) {
		String currentText = (String) dialog.secondAdapter.getItemText(wheel.getCurrentItem());
		dialog.highlightSelected(currentText,dialog.secondAdapter);
		dialog.maxValue = currentText;
	}
}
