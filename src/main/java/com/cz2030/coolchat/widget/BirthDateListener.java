/*
 * Callback receiving the chosen birth year, month and day, each as text.
 */
package com.cz2030.coolchat.widget;

public interface BirthDateListener {
	public void onBirthSelected(String year,String month,String day);
}
