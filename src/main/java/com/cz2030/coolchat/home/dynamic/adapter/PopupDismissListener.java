/*
 * Restores full window opacity when a popup from showDimmedPopup is dismissed, undoing its 0.4
 * dimming.
 */
package com.cz2030.coolchat.home.dynamic.adapter;

import android.app.Activity;
import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener
{

	PopupDismissListener(Activity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onDismiss()
	{
		FriendDynamicAdapter.restoreWindowAlpha(activity);
	}

	private final Activity activity;
}
