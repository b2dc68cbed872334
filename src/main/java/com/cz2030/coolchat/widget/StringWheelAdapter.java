/*
 * Wheel adapter over an ArrayList of strings for BlindMsgSelectDialog's two wheels, using the same
 * row layout and text view as BirthWheelAdapter.
 */
package com.cz2030.coolchat.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.cz2030.coolchat.R;

import java.util.ArrayList;

class StringWheelAdapter extends AbstractWheelAdapter {

	final BlindMsgSelectDialog owner;
	
	/**
	 * Held directly, not copied, so later changes to the list show up in the wheel.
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
		// Returns a new String of the item; the dialog and its listeners cast the result to
		// String.
		return (new StringBuilder()).append(items.get(index)).toString();
	}

	protected StringWheelAdapter(BlindMsgSelectDialog owner,Context context, ArrayList<String> items, int current,int selectedTextSize, int normalTextSize) {
		// Text view id 0 here; setItemTextResource then points each row at tempValue.
		super(context, R.layout.item_birth_year, 0, current, selectedTextSize, normalTextSize);
		this.owner = owner;
		this.items = items;
		setItemTextResource(R.id.tempValue);
	}

}
