/*
 * Closes CollectionSearchActivity on tap without touching the search text or results.
 */
package com.cz2030.coolchat.home.personalhomepage.activity;

import android.view.View;

class CancelSearchClickListener implements View.OnClickListener {
	final CollectionSearchActivity activity;

	CancelSearchClickListener(CollectionSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
