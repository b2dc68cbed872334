/*
 * Shows a one-item dialog when a comment row is long-pressed, offering to copy it.
 * CopyCommentListener reads the content field stored here.
 */
package com.cz2030.coolchat.home.dynamic.adapter;

import android.app.AlertDialog;
import android.view.View;

import com.cz2030.coolchat.R;

class CommentLongClickListener
implements View.OnLongClickListener {
    final FriendDynamicAdapter adapter;
    String content;

    public CommentLongClickListener(FriendDynamicAdapter friendDynamicAdapter, String content) {
        this.adapter = friendDynamicAdapter;
        this.content = content;
    }

    @Override
    public boolean onLongClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.adapter.activity);
        builder.setItems(new String[]{this.adapter.activity.getString(R.string.copy)}, new CopyCommentListener(this));
        builder.show();
        // Returning false marks the long press as not consumed.
        return false;
    }
}
