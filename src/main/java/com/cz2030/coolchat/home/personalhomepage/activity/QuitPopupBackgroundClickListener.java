/*
 * Dismisses the popup when its view is tapped, and UploadPhotosActivity stays open, unlike with
 * AbandonUploadClickListener, which also finishes it.
 */
package com.cz2030.coolchat.home.personalhomepage.activity;

import android.view.View;
import android.widget.PopupWindow;

class QuitPopupBackgroundClickListener implements View.OnClickListener {
	final UploadPhotosActivity activity;
	final PopupWindow popupWindow;

	QuitPopupBackgroundClickListener(UploadPhotosActivity activity, PopupWindow popupWindow) {
		this.activity = activity;
		this.popupWindow = popupWindow;
	}

	@Override
	public void onClick(View v) {
		popupWindow.dismiss();
	}
}
