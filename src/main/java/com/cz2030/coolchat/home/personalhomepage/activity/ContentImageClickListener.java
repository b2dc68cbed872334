package com.cz2030.coolchat.home.personalhomepage.activity;

import android.view.View;

/**
 * For an image collection content is the image URL, shown large in a dialog.
 */
class ContentImageClickListener implements View.OnClickListener {
	final CollectionDetailActivity activity;

	ContentImageClickListener(CollectionDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showBigPicture(activity, activity.content);
	}
}
