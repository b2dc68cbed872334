/*
 * Puts the upload screen's window alpha back through restoreWindowAlpha each time its popup window
 * is dismissed.
 */
package com.cz2030.coolchat.home.personalhomepage.activity;

import android.widget.PopupWindow;

class UploadPhotosDismissListener implements PopupWindow.OnDismissListener {
	final UploadPhotosActivity activity;

	UploadPhotosDismissListener(UploadPhotosActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		activity.restoreWindowAlpha();
	}

}
