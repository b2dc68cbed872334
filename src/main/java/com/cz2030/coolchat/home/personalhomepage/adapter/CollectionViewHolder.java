/*
 * Caches the avatar, thumbnail, title, content and count views of one row, tied to a
 * CollectionAdapter.
 */
package com.cz2030.coolchat.home.personalhomepage.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.cz2030.coolchat.widget.CircleImagView;

class CollectionViewHolder {
	final CollectionAdapter adapter;
	CircleImagView avatar;
	ImageView thumbnail;
	TextView titleText;
	TextView contentText;
	TextView countText;

	CollectionViewHolder(final CollectionAdapter adapter) {
		super();
		this.adapter = adapter;
	}

}
