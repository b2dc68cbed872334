/*
 * Deletes one comment when the popup's delete button is pressed. It closes the popup, sends a GET
 * delete request with the comment id and the adapter's token, and removes the row from
 * commentsLayout without waiting for the reply. The reply goes to a Handler that does nothing with
 * it.
 */
package com.cz2030.coolchat.home.dynamic.adapter;

import android.os.Handler;
import android.view.View;
import android.widget.PopupWindow;

import com.cz2030.coolchat.http.GetRequest;

class PopupDeleteCommentListener
implements View.OnClickListener {
    final CommentItemClickListener owner;
    private final int commentId;
    private final DynamicViewHolder holder;
    private final PopupWindow popup;
    private final View itemView;

    PopupDeleteCommentListener(CommentItemClickListener commentItemClickListener, PopupWindow popupWindow, int commentId, DynamicViewHolder dynamicViewHolder, View view) {
        this.owner = commentItemClickListener;
        this.popup = popupWindow;
        this.commentId = commentId;
        this.holder = dynamicViewHolder;
        this.itemView = view;
    }

    @Override
    public void onClick(View view) {
        this.popup.dismiss();
        // The token is reached through CommentItemClickListener, SendCommentResultHandler,
        // PublishCommentListener and CommentBoxClickListener.
        String url = "http://api-v2.chatservice.example/Actv/DelectCommet/" + this.commentId + "?token=" + this.owner.owner.owner.owner.adapter.token;
        new GetRequest(url, new Handler());
        this.holder.commentsLayout.removeView(this.itemView);
        // Below ten rows the more-comments bar is hidden. SendCommentResultHandler shows it again
        // at ten rows.
        if (this.holder.commentsLayout.getChildCount() < 10) {
            this.holder.moreCommentsLayout.setVisibility(View.GONE);
        }
    }
}
