/*
 * Dismisses the delete-comment popup opened by CommentItemClickListener. The comment row and the
 * server record are left as they are.
 */
package com.cz2030.coolchat.home.dynamic.adapter;

import android.view.View;
import android.widget.PopupWindow;

class PopupCancelListener
implements View.OnClickListener {
    private final PopupWindow popup;
    final CommentItemClickListener owner;

    PopupCancelListener(CommentItemClickListener commentItemClickListener, PopupWindow popupWindow) {
        this.owner = commentItemClickListener;
        this.popup = popupWindow;
    }

    @Override
    public void onClick(View view) {
        this.popup.dismiss();
    }
}
