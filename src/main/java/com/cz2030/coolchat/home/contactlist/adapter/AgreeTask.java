/*
 * Background job that asks the chat SDK's group manager to accept a group application or
 * invitation. It then posts AgreeStatusUpdater or AgreeErrorToast to the UI thread through the
 * adapter's context, which must be an Activity.
 */
package com.cz2030.coolchat.home.contactlist.adapter;

import android.app.Activity;

import com.cz2030.coolchat.db.FriendMsgStatus;
import com.cz2030.coolchat.db.NewFriendMsg;
import com.hyphenate.chat.EMClient;

/**
 * 同意入群申请或入群邀请的异步任务
 */
class AgreeTask implements Runnable {
    final NewFriendsMsgAdapter adapter;
    private final NewFriendMsg invite;

    AgreeTask(NewFriendsMsgAdapter adapter, NewFriendMsg invite) {
        this.adapter = adapter;
        this.invite = invite;
    }

    @Override
    public void run() {
        // 调用sdk的同意方法
        try {
            // An application is accepted for the applicant into the group, and an invitation is
            // accepted from its inviter. For any other status no SDK call is made and the success
            // updater still runs.
            if (invite.getStatus() == FriendMsgStatus.BEAPPLYED) {// 同意加群申请
                EMClient.getInstance().groupManager()
                        .acceptApplication(invite.getUsername(), invite.getGroupId());
            } else if (invite.getStatus() == FriendMsgStatus.GROUPINVITATION) {
                EMClient.getInstance().groupManager()
                        .acceptInvitation(invite.getGroupId(), invite.getGroupInviter());
            }
            ((Activity) adapter.context).runOnUiThread(new AgreeStatusUpdater(this, invite));
        } catch (final Exception e) {
            ((Activity) adapter.context).runOnUiThread(new AgreeErrorToast(this, e));
        }
    }
}
