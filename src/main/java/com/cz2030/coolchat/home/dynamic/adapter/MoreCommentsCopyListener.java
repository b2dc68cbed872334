/*
 * Copies the long-pressed comment's text to the system clipboard as plain text with the label
 * "copy", then shows a success toast. The dialog built by MoreCommentsLongClickListener has a
 * single item, so which is not checked.
 */
package com.cz2030.coolchat.home.dynamic.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.model.CommentModel;
import com.cz2030.coolchat.util.ToastUtil;

/**
 * 复制评论
 * 
 */
class MoreCommentsCopyListener implements DialogInterface.OnClickListener {

	private final CommentModel comment;
	final MoreCommentsLongClickListener parent;

	MoreCommentsCopyListener(MoreCommentsLongClickListener parent, CommentModel comment) {
		this.parent = parent;
		this.comment = comment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The context is reached through the long-click listener's adapter, the same one that
		// built the dialog.
		ClipboardManager cmb = (ClipboardManager) parent.adapter.context.getSystemService(Context.CLIPBOARD_SERVICE);
		String copyContent = comment.getContent();
		copyContent = copyContent.substring(0, copyContent.length());
		cmb.setPrimaryClip(ClipData.newPlainText("copy", copyContent));
		ToastUtil.showToastById(parent.adapter.context, R.string.copy_succeed);
	}

}
