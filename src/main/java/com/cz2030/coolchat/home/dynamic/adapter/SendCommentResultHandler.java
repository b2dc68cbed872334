/*
 * Handles the reply to a comment post. A what of -1 shows send_comment_failed, and any what other
 * than -1 or 0 is ignored. When what is 0 and arg1 is 1, it reads the new comment id, inflates a
 * row that shows adapter.userName, a colon and the text, and appends the row to commentsLayout. It
 * then wires tap-to-delete and long-press-to-copy on the row. Any other arg1 shows a toast built
 * from the message.
 */
package com.cz2030.coolchat.home.dynamic.adapter;

import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.util.Linkify;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.util.ToastUtil;
import com.cz2030.coolchat.util.al;
import com.alibaba.fastjson.JSON;

class SendCommentResultHandler
extends Handler {
    final PublishCommentListener owner;
    private final String content;
    private final DynamicViewHolder holder;

    SendCommentResultHandler(PublishCommentListener publishCommentListener, String content, DynamicViewHolder dynamicViewHolder) {
        this.owner = publishCommentListener;
        this.content = content;
        this.holder = dynamicViewHolder;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            default: {
                return;
            }
            case -1: {
                ToastUtil.showToastById(this.owner.owner.adapter.activity, R.string.send_comment_failed);
                return;
            }
            case 0: 
        }
        if (message.arg1 == 1) {
            // message.obj is parsed with fastjson. getIntValue returns 0 when "id" is absent.
            int commentId = JSON.parseObject(message.obj.toString()).getIntValue("id");
            View itemView = this.owner.owner.adapter.inflater.inflate(R.layout.dynamic_comment_listitem, null);
            LinearLayout linearLayout = (LinearLayout) itemView.findViewById(R.id.ll_dynamicadd);
            TextView textView = (TextView) itemView.findViewById(R.id.comment_name_content);
            textView.setAutoLinkMask(Linkify.WEB_URLS);
            // For example, adapter.userName "Me" and the text "hi" give "Me:hi", with a prefix
            // length of 2.
            SpannableStringBuilder spannableStringBuilder = this.owner.owner.adapter.highlightPrefix(this.owner.owner.adapter.userName.length(), this.owner.owner.adapter.userName + ":" + this.content);
            textView.setText(al.toSpannable(this.owner.owner.adapter.activity, spannableStringBuilder), TextView.BufferType.SPANNABLE);
            this.holder.commentsLayout.addView(itemView);
            // The listeners go on the inner ll_dynamicadd layout. The delete listener keeps
            // itemView so that the whole row is removed.
            linearLayout.setOnClickListener(new CommentItemClickListener(this, commentId, this.holder, itemView));
            linearLayout.setOnLongClickListener(new CommentLongClickListener(this.owner.owner.adapter, this.content));
            // The more-comments bar appears from the tenth row on.
            if (this.holder.commentsLayout.getChildCount() >= 10) {
                this.holder.moreCommentsLayout.setVisibility(View.VISIBLE);
                return;
            }
        } else {
            ToastUtil.showToastFromMessage(this.owner.owner.adapter.activity, message);
            return;
        }
    }
}
