/*
 * Background job that declines an invite through the chat SDK and reports back on the UI thread
 * via the adapter's context, which must be an Activity. It posts RefuseStatusUpdater on success
 * and RefuseErrorToast on any exception.
 */
package com.cz2030.coolchat.home.contactlist.adapter;

import android.app.Activity;

import com.cz2030.coolchat.db.FriendMsgStatus;
import com.cz2030.coolchat.db.NewFriendMsg;
import com.hyphenate.chat.EMClient;

/**
 * 拒绝好友请求、入群申请或入群邀请的异步任务
 */
class RefuseTask implements Runnable {
    final NewFriendsMsgAdapter adapter;
    private final NewFriendMsg invite;

    RefuseTask(NewFriendsMsgAdapter adapter, NewFriendMsg invite) {
        this.adapter = adapter;
        this.invite = invite;
    }

    @Override
    public void run() {
        try {
            // 调用sdk的拒绝方法
            System.out.println("```````" + invite.getUsername());
            // The status picks the call. A group application is declined for the applicant, a
            // group invitation is declined to its inviter, and any other status is treated as a
            // friend invitation declined by username.
            if (invite.getStatus() == FriendMsgStatus.BEAPPLYED) {// 拒绝加群申请
                EMClient.getInstance().groupManager()
                        .declineApplication(invite.getUsername(), invite.getGroupId(), "");
            } else if (invite.getStatus() == FriendMsgStatus.GROUPINVITATION) {
                EMClient.getInstance().groupManager()
                        .declineInvitation(invite.getGroupId(), invite.getGroupInviter(), "");
            } else {
                EMClient.getInstance().contactManager().declineInvitation(invite.getUsername());
            }
            ((Activity) adapter.context).runOnUiThread(new RefuseStatusUpdater(this, invite));
        } catch (final Exception e) {
            ((Activity) adapter.context).runOnUiThread(new RefuseErrorToast(this, e));
        }
    }
}
