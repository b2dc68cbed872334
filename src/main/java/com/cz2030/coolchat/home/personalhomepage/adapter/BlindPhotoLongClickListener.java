/*
 * On a long press, turns on edit mode for the whole blind-photo grid and rebinds every cell so
 * that the delete buttons appear.
 */
package com.cz2030.coolchat.home.personalhomepage.adapter;

import android.view.View;

class BlindPhotoLongClickListener implements View.OnLongClickListener {

	final BlindPhotoAdapter adapter;
	
	BlindPhotoLongClickListener(BlindPhotoAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public boolean onLongClick(View v) {
		adapter.editMode = true;
		adapter.notifyDataSetChanged();
		// Returning true consumes the press, so no ordinary click follows it.
		return true;
	}
}
