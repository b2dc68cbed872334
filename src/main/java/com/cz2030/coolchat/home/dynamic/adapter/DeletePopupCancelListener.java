/*
 * Cancel button of the delete-comment popup opened by CommentClickListener: it only dismisses that
 * popup, so the comment stays and nothing is sent.
 */
package com.cz2030.coolchat.home.dynamic.adapter;

import android.view.View;
import android.widget.PopupWindow;

class DeletePopupCancelListener implements View.OnClickListener {

    final CommentClickListener parent;
    private final PopupWindow popupWindow;

    DeletePopupCancelListener(CommentClickListener parent, PopupWindow popupWindow) {
        this.parent = parent;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        popupWindow.dismiss();
    }
}
