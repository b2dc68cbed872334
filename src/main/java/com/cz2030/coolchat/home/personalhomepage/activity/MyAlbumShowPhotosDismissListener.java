/*
 * Puts the photo screen's window alpha back through resetWindowAlpha each time its popup window is
 * dismissed.
 */
package com.cz2030.coolchat.home.personalhomepage.activity;

import android.widget.PopupWindow;

class MyAlbumShowPhotosDismissListener implements PopupWindow.OnDismissListener {
	final MyAlbumShowPhotosActivity activity;

	MyAlbumShowPhotosDismissListener(MyAlbumShowPhotosActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		activity.resetWindowAlpha();
	}

}
