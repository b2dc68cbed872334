/*
 * Strips whatever punctuationRegex matches from a field of EditInformationActivity once each edit
 * ends.
 */
package com.cz2030.coolchat.home.personalhomepage.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Removes the characters matched by punctuationRegex from the edited text.
 */
class TextFilterWatcher implements TextWatcher {

	final EditInformationActivity activity;

	TextFilterWatcher(EditInformationActivity activity) {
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
		String filtered = s.toString().replaceAll(activity.punctuationRegex, "");
		// The check ends the loop: replace triggers afterTextChanged again, and that second pass
		// finds nothing left to strip.
		if (!filtered.equals(s.toString())) {
			s.replace(0, s.length(), filtered);
		}
	}
}
