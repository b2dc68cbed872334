/*
 * Handles a tap on a row's refuse button by starting the adapter's background refuse flow for that
 * message.
 */
package com.cz2030.coolchat.home.contactlist.adapter;

import android.view.View;

import com.cz2030.coolchat.db.NewFriendMsg;

/**
 * 拒绝按钮的点击事件
 */
class RefuseClickListener implements View.OnClickListener {

    private final NewFriendMsg invite;
    private final ViewHolder holder;
    final NewFriendsMsgAdapter adapter;

    RefuseClickListener(NewFriendsMsgAdapter adapter, NewFriendMsg invite, ViewHolder holder) {
        this.adapter = adapter;
        this.invite = invite;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Both branches call refuse. Only a friend request, marked by a null group id, shows the
        // progress dialog first.
        if (invite.getGroupId() != null) {
            adapter.refuse(holder.agreeButton, invite);
        } else {
            adapter.progressDialog.show();
            adapter.refuse(holder.agreeButton, invite);
        }
    }

}
