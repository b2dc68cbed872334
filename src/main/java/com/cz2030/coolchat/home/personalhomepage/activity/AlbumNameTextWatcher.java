/*
 * Toggles EditAlbumActivity's saveButton from the album-name text, and only afterTextChanged acts.
 */
package com.cz2030.coolchat.home.personalhomepage.activity;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * Enables Save while the album name is not blank, and greys it out again when it is.
 */
class AlbumNameTextWatcher implements TextWatcher {

	final EditAlbumActivity activity;

	AlbumNameTextWatcher(EditAlbumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// The text is trimmed, so a name of only spaces counts as blank: Save turns grey and loses
		// its listener, while any real text restores white and sets the activity as listener.
		if (TextUtils.isEmpty(s.toString().trim())) {
			activity.saveButton.setTextColor(Color.parseColor("#b4b4bc"));
			activity.saveButton.setOnClickListener(null);
		} else {
			activity.saveButton.setTextColor(Color.WHITE);
			activity.saveButton.setOnClickListener(activity);
		}
	}
}
