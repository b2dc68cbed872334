/*
 * Empties searchInput, and any TextWatcher on that field then sees the change, for example to
 * refilter or hide the clear button.
 */
package com.cz2030.coolchat.home.personalhomepage.activity;

import android.view.View;

class ClearSearchClickListener implements View.OnClickListener {
	final CollectionSearchActivity activity;

	ClearSearchClickListener(CollectionSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.searchInput.setText("");
	}
}
