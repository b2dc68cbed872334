/*
 * View holder for one ListAdapter row: the name text and the check icon.
 */
package com.cz2030.coolchat.widget;

import android.widget.ImageView;
import android.widget.TextView;

class ListItemHolder {

	final ListAdapter adapter;

	TextView nameView;
	ImageView chooseIcon;

	ListItemHolder(ListAdapter adapter) {
		this.adapter = adapter;
	}

}
