/*
 * Wheel adapter over an ArrayList of strings, one per row, shared by the birth dialog's year,
 * month and day wheels.
 */
package com.cz2030.coolchat.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.cz2030.coolchat.R;

import java.util.ArrayList;

/**
 * Same as StringWheelAdapter, but owned by ChangeBirthDialog. Rows use item_birth_year with the
 * text in tempValue.
 */
class BirthWheelAdapter extends AbstractWheelAdapter {

	final ChangeBirthDialog owner;

	/**
	 * The list passed in is held directly, so later changes to it show up in the row count and
	 * texts.
	 */
	ArrayList<String> items;

	@Override
	public View getItemView(int index, View cachedView, ViewGroup parent) {
		return super.getItemView(index, cachedView, parent);
	}

	@Override
	public int getItemsCount() {
		return items.size();
	}

	@Override
	protected CharSequence getItemText(int index) {
		// Returns a new String of the item; the listeners cast the result to String.
		return (new StringBuilder()).append(items.get(index)).toString();
	}

	/**
	 * current is the initially selected row, passed to the base class together with both text
	 * sizes.
	 */
	protected BirthWheelAdapter(ChangeBirthDialog owner, Context context,
			ArrayList<String> items, int current, int selectedTextSize,
			int normalTextSize) {
		super(context, R.layout.item_birth_year, 0, current,
				selectedTextSize, normalTextSize);
		this.owner = owner;
		this.items = items;
		setItemTextResource(R.id.tempValue);
	}

}
