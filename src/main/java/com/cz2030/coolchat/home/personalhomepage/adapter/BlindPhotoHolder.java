/*
 * Holds the photo and delete-button views of one blind-photo grid cell, plus the adapter that
 * created it.
 */
package com.cz2030.coolchat.home.personalhomepage.adapter;

import android.widget.ImageView;

class BlindPhotoHolder {

	ImageView photo, deleteButton;
	
	final BlindPhotoAdapter adapter;
	
	BlindPhotoHolder(BlindPhotoAdapter adapter) {
		this.adapter = adapter;
	}
}
