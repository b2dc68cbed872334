/*
 * Caches the views of one feed item together with the DynamicAdapter passed in at construction,
 * which never changes; it holds no logic.
 */
package com.cz2030.coolchat.home.dynamic.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class DynamicHolder {
	final DynamicAdapter adapter;
	View headerView;
	ImageView picture;
	RelativeLayout container;
	TextView text;
	View footerView;

	DynamicHolder(DynamicAdapter adapter) {
		this.adapter = adapter;
	}
}
