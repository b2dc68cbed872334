/*
 * Sends the text in a comment input as either a reply or a new comment on an activity item. Empty
 * text only shows a toast. Otherwise the input is cleared and unfocused, the keyboard and emoji
 * panel are closed, and a PostRequest is sent whose result goes to ReplyResultHandler or
 * CommentResultHandler. The owner's replying flag picks the branch.
 */
package com.cz2030.coolchat.home.dynamic.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.http.PostRequest;
import com.cz2030.coolchat.model.CommentModel;
import com.cz2030.coolchat.util.ToastUtil;
import com.cz2030.coolchat.widget.EditTextPreIme;
import com.loopj.android.http.RequestParams;

class SendCommentClickListener implements View.OnClickListener {
	private final EditTextPreIme input;
	private final LinearLayout panel;
	private final ImageView emojiButton;
	private final CommentModel comment;
	final CommentAdapter owner;

	SendCommentClickListener(CommentAdapter commentAdapter,
			EditTextPreIme input, LinearLayout emojiPanel,
			ImageView emojiIconButton, CommentModel model) {
		this.owner = commentAdapter;
		this.input = input;
		this.panel = emojiPanel;
		this.emojiButton = emojiIconButton;
		this.comment = model;
	}

	@Override
	public void onClick(View v) {
		// The text is captured before the box is cleared, and the same string goes to the result
		// handler for display.
		final String content = input.getEditableText().toString();
		if (TextUtils.isEmpty(content)) {
			ToastUtil.showToastById(owner.context, R.string.not_allow_empty);
		} else {
			// 清除焦点
			input.setFocusable(false);
			input.setFocusableInTouchMode(false);
			input.clearFocus();
			input.setText("");
			input.setHint(R.string.tv_hint);
			// 关闭软键盘
			owner.inputMethodManager.hideSoftInputFromWindow(
					input.getWindowToken(), 0);
			// 关闭面板
			if (panel.getVisibility() == View.VISIBLE) {
				panel.setVisibility(View.GONE);
				emojiButton
						.setImageResource(R.drawable.chatting_biaoqing_btn_normal);
			}
			// 回复
			if (owner.replying) {
				owner.replying = false;
				final String url = "http://api-v2.service.example/Actv/Reply?token=" + owner.token;
				final RequestParams param = new RequestParams();
				// CommentId is the id of the comment this listener was built with; a plain comment
				// leaves it out and sends only ActvId.
				param.put("CommentId", comment.getId());
				param.put("Content", content);
				param.put("UserId", owner.userId);
				param.put("ActvId", comment.getActvId());

				new PostRequest(url, param, new ReplyResultHandler(this,
						content, comment));
			} else {
				final String url = "http://api-v2.service.example/Actv/CommentOnActv?token=" + owner.token;
				// 评论
				final RequestParams param = new RequestParams();
				param.put("Content", content);
				param.put("UserId", owner.userId);
				param.put("ActvId", comment.getActvId());
				new PostRequest(url, param, new CommentResultHandler(this,
						content));
			}

		}

	}
}
