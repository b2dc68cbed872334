/*
 * Callback for a grid cell's like toggle, giving its position, new checked state and badge.
 */
package com.cz2030.coolchat.home.dynamic.adapter;

import android.widget.ImageView;
import android.widget.ToggleButton;

public interface OnExpressionToggleListener {
	
	void onToggle(ToggleButton toggleButton, int position, boolean isLiked, ImageView badge);
}
