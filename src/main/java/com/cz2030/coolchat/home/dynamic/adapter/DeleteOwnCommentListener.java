/*
 * Handles the delete button for the user's own text comment. It closes the popup, sends a delete
 * GET carrying the comment id and the adapter's token, and removes the comment row locally without
 * waiting for the server.
 */
package com.cz2030.coolchat.home.dynamic.adapter;

import android.os.Handler;
import android.view.View;
import android.widget.PopupWindow;

import com.cz2030.coolchat.http.GetRequest;

/**
 * 删除自己的文字评论的事件监听器
 */
class DeleteOwnCommentListener implements View.OnClickListener {

    final CommentClickListener parent;
    private final PopupWindow popupWindow;
    private final String commentId;
    private final DynamicViewHolder holder;
    private final View itemView;

    DeleteOwnCommentListener(CommentClickListener parent, PopupWindow popupWindow,
                                String commentId, DynamicViewHolder holder, View itemView) {
        this.parent = parent;
        this.popupWindow = popupWindow;
        this.commentId = commentId;
        this.holder = holder;
        this.itemView = itemView;
    }

    @Override
    public void onClick(View v) {
        popupWindow.dismiss();
        String deleteCommentUrl = "http://api-v2.chat.example/Actv/DelectCommet/" + commentId
                + "?token=" + parent.adapter.token;
        // The plain Handler does not override handleMessage, so the reply is dropped. The row is
        // removed whether or not the server deleted the comment.
        new GetRequest(deleteCommentUrl, new Handler());
        holder.commentsLayout.removeView(itemView); // 移除评论
        // This uses the same threshold of 10 that SendReplyResultHandler uses to show the "more
        // comments" row. Dropping below 10 hides it again.
        if (holder.commentsLayout.getChildCount() < 10) {
            holder.moreCommentsLayout.setVisibility(View.GONE);
        }
    }
}
