/*
 * Callback receiving the chosen first and second texts and the first wheel's row index.
 */
package com.cz2030.coolchat.widget;

public interface BlindRangeListener {
	public void onRangeSelected(String first,String second,int index);
}
