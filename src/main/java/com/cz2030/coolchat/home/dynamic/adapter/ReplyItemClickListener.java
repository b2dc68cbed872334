/*
 * Opens a dimmed delete/cancel popup at the bottom of the screen when a newly posted reply is
 * tapped. A new popup is built on each tap. The inflater and activity come from the adapter,
 * reached through SendReplyResultHandler's parent chain.
 */
package com.cz2030.coolchat.home.dynamic.adapter;

import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;

import com.cz2030.coolchat.R;

/**
 * 评论item点击事件监听器
 */
class ReplyItemClickListener implements View.OnClickListener {

    final SendReplyResultHandler parent;
    private final int commentId;
    private final DynamicViewHolder holder;
    private final View itemView;

    ReplyItemClickListener(SendReplyResultHandler parent, int commentId, DynamicViewHolder holder, View itemView) {
        this.parent = parent;
        this.commentId = commentId;
        this.holder = holder;
        this.itemView = itemView;
    }

    @Override
    public void onClick(final View v) {
        View pop = parent.parent.parent.adapter.inflater.inflate(
                R.layout.delete_comment_pop, null);
        PopupWindow popupWindow = FriendDynamicAdapter.showDimmedPopup(parent.parent.parent.adapter.activity, pop);
        popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        Button commentDelete = (Button) pop
                .findViewById(R.id.item_popupwindows_delete);
        Button commentCancel = (Button) pop
                .findViewById(R.id.item_popupwindows_cancel);
        // The cancel listener is given the popup so it can close it.
        commentCancel.setOnClickListener(new ItemPopupCancelListener(this, popupWindow));
        // The delete listener gets the row view and holder so it can remove this exact row and
        // update the "more comments" row.
        commentDelete.setOnClickListener(new DeleteReplyClickListener(this, popupWindow,
                commentId, holder, itemView));
    }
}
