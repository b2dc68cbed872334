package com.cz2030.coolchat.home.dynamic.adapter;

import android.view.View;
import android.widget.PopupWindow;

class ItemPopupCancelListener implements View.OnClickListener {

    final CommentItemClickListener2 parent;
    private final PopupWindow popupWindow;

    ItemPopupCancelListener(CommentItemClickListener2 parent, PopupWindow popupWindow) {
        this.parent = parent;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        popupWindow.dismiss();
    }
}
