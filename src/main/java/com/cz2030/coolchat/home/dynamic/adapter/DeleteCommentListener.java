/*
 * Deletes the user's own comment. It closes the popup, sends a GET request to the delete endpoint
 * with the comment id and session token, then removes the entry from the adapter's list at once
 * and broadcasts data.broadcast.action.
 */
package com.cz2030.coolchat.home.dynamic.adapter;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.PopupWindow;

import com.cz2030.coolchat.http.GetRequest;
import com.cz2030.coolchat.model.CommentModel;

/**删除评论
 * */
class DeleteCommentListener implements View.OnClickListener {

	private final PopupWindow popupWindow;
	private final CommentModel comment;
	private final int position;

	final CommentReplyClickListener parent;

	DeleteCommentListener(CommentReplyClickListener parent, PopupWindow popupWindow, CommentModel comment, int position) {
		this.parent = parent;
		this.popupWindow = popupWindow;
		this.comment = comment;
		this.position = position;
	}

	@Override
	public void onClick(final View arg0) {
		popupWindow.dismiss();
		// send request
		String reqUrl = "http://api-v2.social.example/Actv/DelectCommet/" + comment.getId() + "?token=" + parent.adapter.token;
		// The plain Handler does not override handleMessage, so this code does not act on the
		// response; the local removal below happens whatever the outcome.
		new GetRequest(reqUrl, new Handler());

		parent.adapter.comments.remove(position);
		parent.adapter.notifyDataSetChanged();
		Intent intent = new Intent("data.broadcast.action");
		parent.adapter.activity.sendBroadcast(intent);
	}
}
