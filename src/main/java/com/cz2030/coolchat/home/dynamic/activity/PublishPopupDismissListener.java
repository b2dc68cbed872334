package com.cz2030.coolchat.home.dynamic.activity;

import android.widget.PopupWindow;

/**
 * Restores the activity's window alpha whenever the popup this listener is attached to is
 * dismissed, however it was closed.
 */
class PublishPopupDismissListener implements PopupWindow.OnDismissListener {
	final PublishShuoShuoActivity activity;

	PublishPopupDismissListener(PublishShuoShuoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		activity.resetWindowAlpha();
	}
}
