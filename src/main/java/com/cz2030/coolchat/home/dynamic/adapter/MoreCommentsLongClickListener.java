/*
 * On long press of a comment, shows a one-item dialog whose copy action is handled by
 * MoreCommentsCopyListener for this comment.
 */
package com.cz2030.coolchat.home.dynamic.adapter;

import android.app.AlertDialog;
import android.view.View;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.model.CommentModel;

/**
 * 长按评论弹出复制列表
 * 
 */
class MoreCommentsLongClickListener implements View.OnLongClickListener {

	final CommentAdapter adapter;
	private final CommentModel comment;

	MoreCommentsLongClickListener(CommentAdapter adapter, CommentModel comment) {
		this.adapter = adapter;
		this.comment = comment;
	}

	@Override
	public boolean onLongClick(View v) {
		AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
		String[] items = new String[] { adapter.context.getString(R.string.copy) };
		// 生成选择菜单
		builder.setItems(items, new MoreCommentsCopyListener(this, comment));
		builder.show();
		// Returning false marks the long press as not consumed.
		return false;
	}

}
