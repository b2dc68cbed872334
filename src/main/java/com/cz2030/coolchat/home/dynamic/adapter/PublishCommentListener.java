/*
 * Sends the text in the shared comment input as a new comment on one dynamic. Empty text only
 * shows a toast. Otherwise the input is cleared, the comment area is hidden and the keyboard is
 * closed, and then the POST with Content, UserId and ActvId is sent. The reply goes to a
 * SendCommentResultHandler that keeps the sent text and the row holder, so the row can show the
 * new comment once the server answers.
 */
package com.cz2030.coolchat.home.dynamic.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.http.PostRequest;
import com.cz2030.coolchat.model.DynamicModel;
import com.cz2030.coolchat.util.ToastUtil;
import com.loopj.android.http.RequestParams;

class PublishCommentListener
implements View.OnClickListener {
    final CommentBoxClickListener owner;
    private final DynamicModel model;
    private final EditText input;
    private final DynamicViewHolder holder;

    PublishCommentListener(CommentBoxClickListener commentBoxClickListener, EditText editText, DynamicModel dynamicModel, DynamicViewHolder dynamicViewHolder) {
        this.owner = commentBoxClickListener;
        this.input = editText;
        this.model = dynamicModel;
        this.holder = dynamicViewHolder;
    }

    @Override
    public void onClick(View view) {
        // The text is read before the input is cleared so the request and the result handler still
        // carry it.
        String content = this.input.getEditableText().toString();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showToastById(this.owner.adapter.activity, R.string.not_allow_empty);
            return;
        }
        this.input.setText("");
        this.owner.adapter.activity.findViewById(R.id.ll_about_comment).setVisibility(View.GONE);
        this.owner.adapter.inputMethodManager.hideSoftInputFromWindow(this.input.getWindowToken(), 0);
        String url = "http://api-v2.chatservice.example/Actv/CommentOnActv?token=" + this.owner.adapter.token;
        RequestParams requestParams = new RequestParams();
        requestParams.put("Content", content);
        requestParams.put("UserId", this.owner.adapter.userId);
        requestParams.put("ActvId", this.model.getPkId());
        new PostRequest(url, requestParams, new SendCommentResultHandler(this, content, this.holder));
    }
}
