/*
 * Runs on the UI thread after AgreeTask succeeds: it marks the message AGREED in memory, stores
 * the change in the invite table by id, then redraws the list.
 */
package com.cz2030.coolchat.home.contactlist.adapter;

import android.content.ContentValues;

import com.cz2030.coolchat.db.FriendMsgStatus;
import com.cz2030.coolchat.db.InviteMessgeDao;
import com.cz2030.coolchat.db.NewFriendMsg;

class AgreeStatusUpdater implements Runnable {
    final AgreeTask agreeTask;
    private final NewFriendMsg invite;

    AgreeStatusUpdater(AgreeTask agreeTask, NewFriendMsg invite) {
        this.agreeTask = agreeTask;
        this.invite = invite;
    }

    @Override
    public void run() {
        invite.setStatus(FriendMsgStatus.AGREED);
        // 更新db
        ContentValues values = new ContentValues();
        // The status is stored as its enum ordinal, so reordering the FriendMsgStatus constants
        // would change what rows already stored mean.
        values.put("status", invite.getStatus().ordinal());
        InviteMessgeDao.updateInviteMessage(invite.getId(), values);
        // 刷新ui
        agreeTask.adapter.notifyDataSetChanged();
    }
}
