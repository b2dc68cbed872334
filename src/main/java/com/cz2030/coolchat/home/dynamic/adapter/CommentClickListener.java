/*
 * Handles a tap on one comment line in a dynamic item. When the comment's author id matches the
 * adapter's current user, it shows a dimmed bottom popup and gives its delete and cancel buttons
 * their own listeners. Otherwise it opens the activity's shared reply bar, sets a reply hint with
 * the author's nickname, and rebinds the bar's publish button to a SendReplyListener carrying this
 * comment's data. The adapter's inflater, activity, keyboard manager and user id are shared state,
 * read through the adapter field.
 */
package com.cz2030.coolchat.home.dynamic.adapter;

import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.model.DynamicModel;
import com.cz2030.coolchat.widget.LinearLayoutPreIme;

/**
 * 给Item中的评论文字设置点击事件监听器
 */
class CommentClickListener implements View.OnClickListener {

    /**
     * Package-private so the child listeners created here can reach the adapter through their
     * parent field.
     */
    final FriendDynamicAdapter adapter;
    private final DynamicViewHolder holder;
    private final String userId;
    private final String nickName;
    private final String commentId;
    private final View itemView;
    private final DynamicModel model;

    CommentClickListener(FriendDynamicAdapter adapter, String userId,
                         String nickName, String commentId,
                         DynamicViewHolder holder, View itemView, DynamicModel model) {
        this.adapter = adapter;
        this.userId = userId;
        this.nickName = nickName;
        this.commentId = commentId;
        this.holder = holder;
        this.itemView = itemView;
        this.model = model;
    }

    @Override
    public void onClick(final View v) {
        // userId must be non-null; equals compares the comment author's id with the logged-in
        // user's id held by the adapter.
        if (userId.equals(adapter.userId)) { // 删除自己的评论
            View pop = adapter.inflater.inflate(R.layout.delete_comment_pop, null);
            PopupWindow popupWindow = FriendDynamicAdapter.showDimmedPopup(adapter.activity, pop);
            popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
            Button commentDelete = (Button) pop
                    .findViewById(R.id.item_popupwindows_delete);
            Button commentCancel = (Button) pop
                    .findViewById(R.id.item_popupwindows_cancel);
            commentCancel.setOnClickListener(new DeletePopupCancelListener(this, popupWindow));
            commentDelete.setOnClickListener(new DeleteOwnCommentListener(this, popupWindow,
                    commentId, holder, itemView));
        } else { // 回复别人
            // 显示评论输入框
            adapter.inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            final LinearLayoutPreIme replyLayout = (LinearLayoutPreIme) adapter.activity
                    .findViewById(R.id.ll_about_comment);
            replyLayout.setVisibility(View.VISIBLE);
            final EditText inputEdit = (EditText) adapter.activity
                    .findViewById(R.id.et_input_comment);
            inputEdit.setHint(adapter.activity.getString(R.string.tv_reply) + nickName + ":");
            inputEdit.setText("");
            inputEdit.setFocusable(true);
            inputEdit.setFocusableInTouchMode(true);
            inputEdit.requestFocus();

            // The publish button belongs to the activity, so each reply tap replaces its listener,
            // and the last comment tapped decides where the reply goes.
            View replyButton = adapter.activity.findViewById(R.id.rl_publish_comment);
            replyButton.setOnClickListener(new SendReplyListener(this, inputEdit,
                    replyLayout, commentId, model, nickName, holder));
        }
    }
}
