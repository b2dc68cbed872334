/*
 * Copies the comment text to the system clipboard as plain text labelled "copy" and confirms with
 * a toast. The clipboard service is fetched on every click and stored in the adapter's clipboard
 * field.
 */
package com.cz2030.coolchat.home.dynamic.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.util.ToastUtil;

class CopyCommentListener
    implements DialogInterface.OnClickListener {
    final CommentLongClickListener owner;

    CopyCommentListener(CommentLongClickListener commentLongClickListener) {
        this.owner = commentLongClickListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        this.owner.adapter.clipboard = (ClipboardManager) this.owner.adapter.activity.getSystemService(Context.CLIPBOARD_SERVICE);
        this.owner.content = this.owner.content.substring(0, this.owner.content.length());
        // The text copied is the content string given to CommentLongClickListener, not the text
        // the row displays.
        ClipData clipData = ClipData.newPlainText("copy", this.owner.content);
        this.owner.adapter.clipboard.setPrimaryClip(clipData);
        ToastUtil.showToastById(this.owner.adapter.activity, R.string.copy_succeed);
    }
}
