/*
 * Callback receiving the confirmed row index and its text.
 */
package com.cz2030.coolchat.widget;

public interface ListItemSelectListener {
	public void onItemSelected(int index,String value);
}
