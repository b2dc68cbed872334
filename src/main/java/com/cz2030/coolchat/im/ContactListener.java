/*
 * Reacts to contact events from the Hyphenate SDK. Invitations, agreements and refusals each
 * become a NewFriendMsg that is stored through ChatSdkHelper.saveInvite and raises
 * ChatSdkHelper.pendingInviteCount by one. Every event, including adds and deletes, ends with a
 * local ACTION_CONTACT_CHANAGED broadcast.
 */
package com.cz2030.coolchat.im;

import android.content.Intent;

import com.cz2030.coolchat.AppApplication;
import com.cz2030.coolchat.db.FriendMsgStatus;
import com.cz2030.coolchat.db.InviteMessgeDao;
import com.cz2030.coolchat.db.NewFriendMsg;
import com.cz2030.coolchat.model.PreferenceModel;
import com.hyphenate.EMContactListener;

/**
 * 好友事件：邀请、同意、拒绝存为新朋友消息并计入未读，增删好友后通知界面刷新
 */
class ContactListener implements EMContactListener {
    final ChatSdkHelper helper;

    ContactListener(ChatSdkHelper helper) {
        this.helper = helper;
    }

    /**
     * A new request from the same user replaces the older one.
     */
    @Override
    public void onContactInvited(String username, String reason) {
        InviteMessgeDao.deleteInviteMessage(username);
        saveMessage(username, reason, FriendMsgStatus.BEINVITEED);
    }

    @Override
    public void onContactAgreed(String username) {
        // Agreements and refusals carry no reason, so null is stored.
        saveMessage(username, null, FriendMsgStatus.BEAGREED);
    }

    @Override
    public void onContactRefused(String username) {
        saveMessage(username, null, FriendMsgStatus.BEREFUSED);
    }

    @Override
    public void onContactAdded(String username) {
        notifyChanged();
    }

    @Override
    public void onContactDeleted(String username) {
        // The contact is also removed from the app's own friend data before the broadcast.
        AppApplication.getInstance().deleteFriend(username);
        notifyChanged();
    }

    private void saveMessage(String username, String reason, FriendMsgStatus status) {
        NewFriendMsg msg = new NewFriendMsg();
        msg.setUsername(username);
        msg.setReason(reason);
        msg.setTime(System.currentTimeMillis());
        msg.setStatus(status);
        // The static counter is raised before saveInvite is called and is not synchronized.
        ChatSdkHelper.pendingInviteCount++;
        helper.saveInvite(msg);
        notifyChanged();
    }

    private void notifyChanged() {
        helper.localBroadcastManager.sendBroadcast(new Intent(PreferenceModel.ACTION_CONTACT_CHANAGED));
    }
}
