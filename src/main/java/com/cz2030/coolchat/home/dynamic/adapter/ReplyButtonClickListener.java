/*
 * Puts the shared input bar into reply mode when a row's reply button is tapped, taking the same
 * steps CommentReplyClickListener takes for another user's comment. It shows the input area,
 * clears the text box and sets its hint to the reply string plus the comment's nickname, then
 * gives the box focus. Setting the adapter's replying flag keeps getView from rebinding the send
 * button, which this listener points at its comment.
 */
package com.cz2030.coolchat.home.dynamic.adapter;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.model.CommentModel;
import com.cz2030.coolchat.widget.EditTextPreIme;

/**
 * 回复按钮监听
 * 
 * 
 */
class ReplyButtonClickListener implements View.OnClickListener {

	final CommentAdapter adapter;
	private final EditTextPreIme inputBox;
	private final LinearLayout replyLayout;
	private final CommentModel comment;

	ReplyButtonClickListener(CommentAdapter adapter, LinearLayout replyLayout, EditTextPreIme inputBox, CommentModel comment) {
		this.adapter = adapter;
		this.replyLayout = replyLayout;
		this.inputBox = inputBox;
		this.comment = comment;
	}

	@Override
	public void onClick(View arg0) {
		if (adapter.replying) {
			adapter.replying = false;
		}
		// toggleSoftInput flips the keyboard state rather than forcing it open.
		adapter.inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		replyLayout.setVisibility(View.VISIBLE);
		inputBox.setText("");
		inputBox.setHint(adapter.context.getString(R.string.tv_reply)+ comment.getNickName());
		inputBox.setFocusable(true);
		inputBox.setFocusableInTouchMode(true);
		inputBox.requestFocus();
		adapter.replying = true;
		// 发送按钮回复被点击的这条评论
		adapter.activity.findViewById(R.id.rl_publish_comment).setOnClickListener(new SendCommentClickListener(adapter, inputBox,
				(LinearLayout) adapter.activity.findViewById(R.id.ll_emoji_container), (ImageView) adapter.activity.findViewById(R.id.iv_smile_face), comment));
	}
}
