/*
 * Cancel button of a popup opened by ReplyItemClickListener: a click only dismisses the popup it
 * was built with and changes nothing else.
 */
package com.cz2030.coolchat.home.dynamic.adapter;

import android.view.View;
import android.widget.PopupWindow;

class ItemPopupCancelListener implements View.OnClickListener {

    final ReplyItemClickListener parent;
    private final PopupWindow popupWindow;

    ItemPopupCancelListener(ReplyItemClickListener parent, PopupWindow popupWindow) {
        this.parent = parent;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        popupWindow.dismiss();
    }
}
