/*
 * Dismisses the sending dialog and passes the request to ManageFriend with "UserId", "Handle" set
 * to "apply", and "Reason" from pendingMessage. It then finishes SearchFriendInfo. "apply" is the
 * handle value that ManageFriendSubmitListener routes to sendFriendApply.
 */
package com.cz2030.coolchat.home.contactlist.activity;

import android.content.Intent;

class SendRequestRunnable implements Runnable {
    final SendRequestDialogListener listener;

    SendRequestRunnable(SendRequestDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.searchFriendInfo.dialog.dismiss();
        Intent intent = new Intent(this.listener.searchFriendInfo, ManageFriend.class);
        intent.putExtra("UserId", this.listener.searchFriendInfo.userId);
        intent.putExtra("Handle", "apply");
        intent.putExtra("Reason", this.listener.searchFriendInfo.pendingMessage);
        this.listener.searchFriendInfo.startActivity(intent);
        this.listener.searchFriendInfo.finish();
    }
}
