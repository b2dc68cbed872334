/*
 * Cancel button of the delete popup: closes the popup and does nothing else.
 */
package com.cz2030.coolchat.home.dynamic.adapter;

import android.view.View;
import android.widget.PopupWindow;

class DismissPopupListener implements View.OnClickListener {

	private final PopupWindow popupWindow;

	final CommentReplyClickListener parent;

	DismissPopupListener(CommentReplyClickListener parent, PopupWindow popupWindow) {
		this.parent = parent;
		this.popupWindow = popupWindow;
	}

	@Override
	public void onClick(View arg0) {
		popupWindow.dismiss();
	}
}
