/*
 * Handles the delete button in the popup shown for a reply the user just posted. It closes the
 * popup, sends a delete GET with the numeric comment id and a token read through the owner chain
 * back to the adapter, and removes the row locally right away.
 */
package com.cz2030.coolchat.home.dynamic.adapter;

import android.os.Handler;
import android.view.View;
import android.widget.PopupWindow;

import com.cz2030.coolchat.http.GetRequest;

class DeleteReplyClickListener implements View.OnClickListener
{
    final ReplyItemClickListener owner;

    private final PopupWindow popupWindow;
    private final int commentId;
    private final DynamicViewHolder holder;
    private final View itemView;

    DeleteReplyClickListener(ReplyItemClickListener owner, PopupWindow popupWindow, int commentId, DynamicViewHolder holder, View itemView)
    {


        this.owner = owner;
        this.popupWindow = popupWindow;
        this.commentId = commentId;
        this.holder = holder;
        this.itemView = itemView;
    }

    @Override
    public void onClick(View view)
    {
        popupWindow.dismiss();

        // 告知服务器删除评论
        String url = "http://api-v2.app.example/Actv/DelectCommet/" + commentId + "?token=" + owner.parent.parent.parent.adapter.token;
        // The reply is ignored because this Handler has no handleMessage override. The local
        // removal below therefore does not depend on the server result.
        new GetRequest(url, new Handler());

        // 把本地的评论也删除掉
        holder.commentsLayout.removeView(itemView);
        // Falling below 10 rows hides the "more comments" row that SendReplyResultHandler shows at
        // 10 or more.
        if (holder.commentsLayout.getChildCount() < 10)
        {
            holder.moreCommentsLayout.setVisibility(View.GONE);

        }
    }
}
