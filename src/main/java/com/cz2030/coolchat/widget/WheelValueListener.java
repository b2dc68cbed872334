package com.cz2030.coolchat.widget;

/**
 * Told each time a WheelView's current item changes.
 */
public interface WheelValueListener {
	void onValueChanged(WheelView wheel, int oldValue, int newValue);
}
