/*
 * Handles a tap on a row's agree button. Messages with a group id go to the adapter's background
 * agree flow. Plain friend requests are handed to the hosting activity to open instead.
 */
package com.cz2030.coolchat.home.contactlist.adapter;

import android.view.View;

import com.cz2030.coolchat.db.NewFriendMsg;
import com.cz2030.coolchat.home.contactlist.activity.NewFriendsMsgActivity;

/**
 * 同意好友请求或者群申请
 */
class AgreeClickListener implements View.OnClickListener {

    final NewFriendsMsgAdapter adapter;
    private final NewFriendMsg invite;
    private final ViewHolder holder;

    AgreeClickListener(NewFriendsMsgAdapter adapter, NewFriendMsg invite, ViewHolder holder) {
        this.adapter = adapter;
        this.invite = invite;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Only a null group id marks a friend request here; the message status is not checked.
        if (invite.getGroupId() != null) {
            adapter.agree(holder.agreeButton, invite);
        } else {//同意加好友
            ((NewFriendsMsgActivity) adapter.context).openFriendRequest(invite);
        }
    }

}
