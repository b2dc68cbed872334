/*
 * Caches the icon, label, divider and arrow views of one FunctionPermissionAdapter row, stored as
 * the row view's tag.
 */
package com.cz2030.coolchat.home.personalhomepage.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class FunctionItemHolder {
	final FunctionPermissionAdapter adapter;
	ImageView icon;
	TextView label;
	View divider;
	ImageView arrow;

	FunctionItemHolder(final FunctionPermissionAdapter adapter) {
		super();
		this.adapter = adapter;
	}
}
