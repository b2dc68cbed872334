/*
 * Holds the thumbnail, badge and like toggle of one photo grid cell, plus the AllPhotoGridAdapter
 * it belongs to.
 */
package com.cz2030.coolchat.home.dynamic.adapter;

import android.widget.ImageView;
import android.widget.ToggleButton;

class ExpressionViewHolder {
	public ImageView thumbnail;
	public ImageView badge;
	public ToggleButton likeToggle;
	final AllPhotoGridAdapter owner;

	ExpressionViewHolder(AllPhotoGridAdapter adapter) {
		this.owner = adapter;
	}
}
