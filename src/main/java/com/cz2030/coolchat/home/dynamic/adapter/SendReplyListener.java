/*
 * Sends a reply to one comment when the reply bar's publish button is pressed. It reads the bar's
 * text and rejects empty input with a toast. Otherwise it clears and hides the bar, posts the
 * reply, and hands the nickname, text and view holder to SendReplyResultHandler for the response.
 */
package com.cz2030.coolchat.home.dynamic.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.http.PostRequest;
import com.cz2030.coolchat.model.DynamicModel;
import com.cz2030.coolchat.util.ToastUtil;
import com.cz2030.coolchat.widget.LinearLayoutPreIme;
import com.loopj.android.http.RequestParams;

/**
 * 发布回复按钮点击事件监听器
 */
class SendReplyListener implements View.OnClickListener {

    final CommentClickListener parent;
    private final EditText inputEdit;
    private final LinearLayoutPreIme replyLayout;
    private final String commentId;
    private final DynamicModel model;
    private final String nickName;
    private final DynamicViewHolder holder;

    SendReplyListener(CommentClickListener parent, EditText inputEdit, LinearLayoutPreIme replyLayout,
                      String commentId, DynamicModel model, String nickName, DynamicViewHolder holder) {
        this.parent = parent;
        this.inputEdit = inputEdit;
        this.replyLayout = replyLayout;
        this.commentId = commentId;
        this.model = model;
        this.nickName = nickName;
        this.holder = holder;
    }

    @SuppressLint("HandlerLeak")
    @Override
    public void onClick(View v) {
        // The text is captured here before setText clears the field, so the request still carries
        // it.
        String content = inputEdit.getText().toString();
        // isEmpty is true only for null or zero length, so text made only of spaces passes and is
        // sent.
        if (!TextUtils.isEmpty(content)) {
            inputEdit.setText("");
            parent.adapter.inputMethodManager.hideSoftInputFromWindow(
                    inputEdit.getWindowToken(), 0);
            replyLayout.setVisibility(View.GONE);

            // The session token goes in the query string, while the reply fields go in the request
            // params.
            String replyUrl = "http://api-v2.chat.example/Actv/Reply?token=" + parent.adapter.token;
            RequestParams replyParams = new RequestParams();
            // commentId must hold a decimal integer, or Integer.valueOf throws
            // NumberFormatException.
            replyParams.put("CommentId", Integer.valueOf(commentId));
            replyParams.put("Content", content);
            replyParams.put("UserId", parent.adapter.userId);
            replyParams.put("ActvId", model.getPkId());
            new PostRequest(replyUrl, replyParams, new SendReplyResultHandler(this, nickName,
                    content, holder));

        } else {
            ToastUtil.showToastById(parent.adapter.activity, R.string.not_allow_empty);
        }
    }
}
