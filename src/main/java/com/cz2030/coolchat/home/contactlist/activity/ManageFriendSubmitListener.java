/*
 * Submits the ManageFriend form. The remark text is copied into info, a LoadingDialog is shown,
 * and handle decides between accepting ("agree") and applying ("apply"). info is set before the
 * send call, so it holds the current remark.
 */
package com.cz2030.coolchat.home.contactlist.activity;

import android.view.View;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.widget.LoadingDialog;

class ManageFriendSubmitListener implements View.OnClickListener {
    final ManageFriend manageFriend;

    ManageFriendSubmitListener(ManageFriend friend) {
        this.manageFriend = friend;
    }

    @Override
    public void onClick(View v) {
        this.manageFriend.info = this.manageFriend.remarkEdit.getText().toString();
        // A new dialog is built on each click and stored in progressDialog, which
        // FriendAcceptHandler later dismisses.
        this.manageFriend.progressDialog = new LoadingDialog(this.manageFriend, this.manageFriend.getString(R.string.issubmmiting));
        this.manageFriend.progressDialog.show();
        if (this.manageFriend.handle.equals("agree")) {
            this.manageFriend.sendFriendAccept();
        } else if (this.manageFriend.handle.equals("apply")) {
            this.manageFriend.sendFriendApply();
        }
    }
}
