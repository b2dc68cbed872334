/*
 * Handles the server reply to sending a reply. For what 0 with arg1 1, it reads the new comment
 * id, inflates a comment row reading "user, reply word, nickname:, content" with both names
 * highlighted and emoji converted, and appends it to the post's comment list. It then wires
 * tap-to-delete and long-press listeners onto the row. what 0 with any other arg1 toasts the
 * server message, and what -1 toasts a send failure.
 */
package com.cz2030.coolchat.home.dynamic.adapter;

import android.os.Handler;
import android.os.Message;
import android.text.util.Linkify;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.util.ToastUtil;

import com.cz2030.coolchat.util.al;
/**
 * 回复操作结果的回调处理
 */
class SendReplyResultHandler extends Handler {

    final SendReplyListener parent;
    private final String nickName;
    private final String content;
    private final DynamicViewHolder holder;

    SendReplyResultHandler(SendReplyListener parent, String nickName, String content, DynamicViewHolder holder) {
        this.parent = parent;
        this.nickName = nickName;
        this.content = content;
        this.holder = holder;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                if (msg.arg1 == 1) {
                    // The id from the JSON body is kept so a later delete of this row can name it
                    // in its URL.
                    int commentId = com.alibaba.fastjson.JSON.parseObject(msg.obj.toString()).getIntValue("id");
                    View view = parent.parent.adapter.inflater.inflate(
                            R.layout.dynamic_comment_listitem, null);
                    LinearLayout llDynamicadd = (LinearLayout) view.findViewById(R.id.ll_dynamicadd);
                    TextView nickNameComment = (TextView) view.findViewById(R.id.comment_name_content);
                    nickNameComment.setAutoLinkMask(Linkify.WEB_URLS);

                    String replyStr = parent.parent.adapter.userName +
                            parent.parent.adapter.activity.getString(R.string.tv_reply) + nickName + ":";
                    // Only the two name lengths travel with the combined text. For example, a
                    // 3-character user name and a 5-character nickname pass 3 and 5.
                    CharSequence sequence = parent.parent.adapter.highlightTwoSpans(replyStr + content,
                            parent.parent.adapter.userName.length(), nickName.length());
                    final CharSequence str = al.toSpannable(parent.parent.adapter.activity,
                            sequence);
                    nickNameComment.setText(str, TextView.BufferType.SPANNABLE);

                    // The row is added before the count check, so the tenth reply is what makes
                    // the "more comments" row visible.
                    holder.commentsLayout.addView(view);
                    llDynamicadd.setOnClickListener(new ReplyItemClickListener(this, commentId,
                            holder, view));
                    // Long press works on the content only, so the names and the reply word are
                    // not included in what it receives.
                    llDynamicadd.setOnLongClickListener(new CommentLongClickListener(parent.parent.adapter,
                            content));
                    if (holder.commentsLayout.getChildCount() >= 10) {
                        holder.moreCommentsLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    ToastUtil.showToastFromMessage(parent.parent.adapter.activity, msg);
                }
                break;
            case -1:
                ToastUtil.showToastById(parent.parent.adapter.activity, R.string.send_reply_failed);
                break;
            default:
                break;
        }
    }
}
