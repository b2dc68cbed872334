/*
 * Deletes an invite row when its delete button is tapped: it removes the message from the adapter,
 * deletes the stored message by username, then redraws the list.
 */
package com.cz2030.coolchat.home.contactlist.adapter;

import android.view.View;

import com.cz2030.coolchat.db.InviteMessgeDao;
import com.cz2030.coolchat.db.NewFriendMsg;

class DeleteClickListener implements View.OnClickListener {
    final NewFriendsMsgAdapter adapter;

    public DeleteClickListener(NewFriendsMsgAdapter adapter, NewFriendMsg msg) {
        this.adapter = adapter;
        this.msg = msg;
    }

    private NewFriendMsg msg;

    @Override
    public void onClick(View v) {
        adapter.remove(msg);
        InviteMessgeDao.deleteInviteMessage(msg.getUsername());
        adapter.notifyDataSetChanged();
    }
}
