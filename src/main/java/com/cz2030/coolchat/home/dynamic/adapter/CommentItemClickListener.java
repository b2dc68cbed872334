/*
 * Handles a tap on a comment row added after a successful send. It inflates the delete-comment
 * popup, shows it dimmed at the bottom of the screen and wires its two buttons. Cancel only
 * dismisses the popup. Delete goes to PopupDeleteCommentListener with the server comment id and
 * the row view, so both the record and the row can be removed.
 */
package com.cz2030.coolchat.home.dynamic.adapter;

import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;

import com.cz2030.coolchat.R;

class CommentItemClickListener
implements View.OnClickListener {
    private final View itemView;
    private final int commentId;
    final SendCommentResultHandler owner;
    private final DynamicViewHolder holder;

    CommentItemClickListener(SendCommentResultHandler sendCommentResultHandler, int commentId, DynamicViewHolder dynamicViewHolder, View view) {
        this.owner = sendCommentResultHandler;
        this.commentId = commentId;
        this.holder = dynamicViewHolder;
        this.itemView = view;
    }

    @Override
    public void onClick(View view) {
        // The adapter is reached through the owners SendCommentResultHandler,
        // PublishCommentListener and CommentBoxClickListener.
        View popupView = this.owner.owner.owner.adapter.inflater.inflate(R.layout.delete_comment_pop, null);
        PopupWindow popupWindow = FriendDynamicAdapter.showDimmedPopup(this.owner.owner.owner.adapter.activity, popupView);
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        Button button = (Button) popupView.findViewById(R.id.item_popupwindows_delete);
        ((Button) popupView.findViewById(R.id.item_popupwindows_cancel)).setOnClickListener(new PopupCancelListener(this, popupWindow));
        button.setOnClickListener(new PopupDeleteCommentListener(this, popupWindow, this.commentId, this.holder, this.itemView));
    }
}
