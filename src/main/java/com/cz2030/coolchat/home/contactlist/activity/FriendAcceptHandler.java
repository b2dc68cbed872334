/*
 * Handles the server reply to accepting a friend request on ManageFriend. what -1 means the
 * request failed and shows network_unstable; what 0 carries the server status in arg1. Both
 * dismiss progressDialog first. ManageFriendSubmitListener creates and shows that dialog before
 * calling sendFriendAccept. Other what values are ignored.
 */
package com.cz2030.coolchat.home.contactlist.activity;

import android.os.Handler;
import android.os.Message;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.util.ToastUtil;

class FriendAcceptHandler extends Handler {
    final ManageFriend manageFriend;

    FriendAcceptHandler(ManageFriend friend) {
        this.manageFriend = friend;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case -1:
                this.manageFriend.progressDialog.dismiss();
                ToastUtil.showToast(this.manageFriend, this.manageFriend.getResources().getString(R.string.network_unstable));
                return;
            case 0:
                this.manageFriend.progressDialog.dismiss();
                // Only status 1 continues to acceptInvitation. Any other status shows the failure
                // toast and closes the screen.
                if (msg.arg1 == 1) {
                    this.manageFriend.acceptInvitation();
                    return;
                } else {
                    ToastUtil.showToast(this.manageFriend, this.manageFriend.getResources().getString(R.string.fail_accept_friend));
                    this.manageFriend.finish();
                    return;
                }
            default:
                return;
        }
    }
}
