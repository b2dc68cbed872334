/*
 * Closes the activity's bigPictureDialog on tap, so that dialog must already exist when this
 * fires.
 */
package com.cz2030.coolchat.home.personalhomepage.activity;

import android.view.View;

class BigPictureClickListener implements View.OnClickListener {
	final CollectionDetailActivity activity;

	BigPictureClickListener(CollectionDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.bigPictureDialog.dismiss();
	}
}
