/*
 * Filters the collection search results on each keystroke and shows clearButton only while the box
 * holds text. Before the collections arrive, resultAdapter is null and only the button changes.
 */
package com.cz2030.coolchat.home.personalhomepage.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher implements TextWatcher {
	final CollectionSearchActivity activity;

	SearchTextWatcher(CollectionSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (activity.resultAdapter != null) {
			activity.resultAdapter.getFilter().filter(s);
		}
		activity.clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
