/*
 * Handles a tap on a comment row: the comment's author gets a bottom popup to delete it, and
 * anyone else puts the activity's input bar into reply mode for that comment. The delete and
 * cancel buttons get DeleteCommentListener and DismissPopupListener, which reach the adapter
 * through this object's adapter field. Reply mode shows the input area, clears and retargets the
 * text box, sets the adapter's replying flag and rebinds the send button to this comment.
 */
package com.cz2030.coolchat.home.dynamic.adapter;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.model.CommentModel;
import com.cz2030.coolchat.widget.EditTextPreIme;

/**
 * 底部弹出回复或删除
 * 
 */
class CommentReplyClickListener implements View.OnClickListener {

	private final EditTextPreIme inputBox;
	private final LinearLayout replyLayout;
	private final CommentModel comment;
	/**
	 * Row index captured when the row was bound; DeleteCommentListener removes the list entry at
	 * this index.
	 */
	private final int position;
	final CommentAdapter adapter;

	CommentReplyClickListener(CommentAdapter adapter, CommentModel comment, LinearLayout replyLayout, EditTextPreIme inputBox, int position) {
		this.adapter = adapter;
		this.comment = comment;
		this.replyLayout = replyLayout;
		this.inputBox = inputBox;
		this.position = position;
	}

	@Override
	public void onClick(View arg0) {
		if (comment.getUserId().equals(adapter.userId)) {
			// 删除自己的评论
			View contentView = LayoutInflater.from(adapter.context).inflate(R.layout.delete_comment_pop, null);
			PopupWindow popupWindow = FriendDynamicAdapter.showDimmedPopup(adapter.activity, contentView);
			// The popup is shown at the bottom of the tapped view's window.
			popupWindow.showAtLocation(arg0, Gravity.BOTTOM, 0, 0);
			Button btnDelete = (Button) contentView.findViewById(R.id.item_popupwindows_delete);
			Button btnCancel = (Button) contentView.findViewById(R.id.item_popupwindows_cancel);
			btnCancel.setOnClickListener(new DismissPopupListener(this, popupWindow));
			btnDelete.setOnClickListener(new DeleteCommentListener(this, popupWindow, comment, position));
		} else {
			// 评论指定人
			if (adapter.replying) {
				adapter.replying = false;
			}
			// toggleSoftInput flips the keyboard: it opens the keyboard if hidden and hides it if
			// shown.
			adapter.inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			replyLayout.setVisibility(View.VISIBLE);
			inputBox.setText("");
			inputBox.setHint(adapter.context.getString(R.string.tv_reply) + comment.getNickName());
			inputBox.setFocusable(true);
			inputBox.setFocusableInTouchMode(true);
			inputBox.requestFocus();
			adapter.replying = true;
			// 发送按钮回复被点击的这条评论
			adapter.activity.findViewById(R.id.rl_publish_comment).setOnClickListener(new SendCommentClickListener(adapter, inputBox,
					(LinearLayout) adapter.activity.findViewById(R.id.ll_emoji_container), (ImageView) adapter.activity.findViewById(R.id.iv_smile_face), comment));
		}
	}
}
