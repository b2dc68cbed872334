/*
 * Runs on the UI thread after RefuseTask succeeds: it marks the message REFUSED, stores its status
 * ordinal in the invite table by id, redraws the list and closes the progress dialog.
 */
package com.cz2030.coolchat.home.contactlist.adapter;

import android.content.ContentValues;

import com.cz2030.coolchat.db.FriendMsgStatus;
import com.cz2030.coolchat.db.InviteMessgeDao;
import com.cz2030.coolchat.db.NewFriendMsg;

class RefuseStatusUpdater implements Runnable {
    final RefuseTask refuseTask;
    private final NewFriendMsg invite;

    RefuseStatusUpdater(RefuseTask refuseTask, NewFriendMsg invite) {
        this.refuseTask = refuseTask;
        this.invite = invite;
    }

    @Override
    public void run() {
        invite.setStatus(FriendMsgStatus.REFUSED);
        // 更新db
        ContentValues values = new ContentValues();
        values.put("status", invite.getStatus().ordinal());
        InviteMessgeDao.updateInviteMessage(invite.getId(), values);
        // 刷新ui
        refuseTask.adapter.notifyDataSetChanged();
        // Dismissing last keeps the dialog up until the list already shows the refused state.
        refuseTask.adapter.progressDialog.dismiss();
    }
}
