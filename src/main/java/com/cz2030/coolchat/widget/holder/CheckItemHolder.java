package com.cz2030.coolchat.widget.holder;

import android.widget.CheckBox;
import android.widget.TextView;

/**
 * Cached child views of a row with a name and a check box, stored as the row view's tag.
 */
public class CheckItemHolder {
	public TextView nameText;
	public CheckBox checkBox;
}
