/*
 * Reacts to group events from the Hyphenate SDK. Invitations received, invitations accepted and
 * join applications each become a NewFriendMsg built by createMessage. Each is stored through
 * ChatSdkHelper.saveInvite and counted in ChatSdkHelper.pendingInviteCount. Every event then sends
 * a local ACTION_GROUP_CHANAGED broadcast.
 */
package com.cz2030.coolchat.im;

import android.content.Intent;

import com.cz2030.coolchat.db.FriendMsgStatus;
import com.cz2030.coolchat.db.NewFriendMsg;
import com.cz2030.coolchat.model.PreferenceModel;
import com.hyphenate.EMGroupChangeListener;

/**
 * 群组事件：入群邀请、入群申请及邀请被接受存为新朋友消息并计入未读，其余变化通知界面刷新
 */
class GroupListener implements EMGroupChangeListener {
    final ChatSdkHelper helper;

    GroupListener(ChatSdkHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onInvitationReceived(String groupId, String groupName, String inviter, String reason) {
        NewFriendMsg msg = createMessage(inviter, groupId, groupName, reason, FriendMsgStatus.GROUPINVITATION);
        // The inviter is stored both as the message's username and as its group inviter.
        msg.setGroupInviter(inviter);
        saveMessage(msg);
    }

    @Override
    public void onInvitationAccepted(String groupId, String invitee, String reason) {
        // This event has no group name, so null is stored.
        saveMessage(createMessage(invitee, groupId, null, reason, FriendMsgStatus.GROUPINVITATION_ACCEPTED));
    }

    @Override
    public void onApplicationReceived(String groupId, String groupName, String applicant, String reason) {
        saveMessage(createMessage(applicant, groupId, groupName, reason, FriendMsgStatus.BEAPPLYED));
    }

    @Override
    public void onApplicationAccept(String groupId, String groupName, String accepter) {
        // This event and the two below store nothing and only broadcast.
        notifyChanged();
    }

    @Override
    public void onUserRemoved(String groupId, String groupName) {
        notifyChanged();
    }

    @Override
    public void onGroupDestroy(String groupId, String groupName) {
        notifyChanged();
    }

    /**
     * Stamps the current wall-clock millis; the status tells readers which kind of request the
     * message is.
     */
    private NewFriendMsg createMessage(String username, String groupId, String groupName, String reason, FriendMsgStatus status) {
        NewFriendMsg msg = new NewFriendMsg();
        msg.setUsername(username);
        msg.setGroupId(groupId);
        msg.setGroupName(groupName);
        msg.setReason(reason);
        msg.setTime(System.currentTimeMillis());
        msg.setStatus(status);
        return msg;
    }

    private void saveMessage(NewFriendMsg msg) {
        // Nothing older is deleted first, unlike ContactListener.onContactInvited, so repeated
        // events from one group each add a message and a count.
        ChatSdkHelper.pendingInviteCount++;
        helper.saveInvite(msg);
        notifyChanged();
    }

    private void notifyChanged() {
        helper.localBroadcastManager.sendBroadcast(new Intent(PreferenceModel.ACTION_GROUP_CHANAGED));
    }
}
