/*
 * Copies ChatSdkHelper's pending invite count into MainActivity's static counter before the badge
 * is redrawn, so the badge shows the new value.
 */
package com.cz2030.coolchat.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cz2030.coolchat.home.contactlist.fragment.ContactListFragment;
import com.cz2030.coolchat.im.ChatSdkHelper;
import com.cz2030.coolchat.model.PreferenceModel;

/**
 * 好友或群组变化时更新通讯录tab的未读数，好友列表已载入时刷新列表；好友变化时从服务器重新载入好友
 */
class ContactChangeReceiver extends BroadcastReceiver {
	final MainActivity activity;

	ContactChangeReceiver(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		MainActivity.unreadFriendCount = ChatSdkHelper.pendingInviteCount;
		activity.updateUnreadAddressLabel();
		// Refreshes only once the friend list has come from the server and only while a
		// ContactListFragment instance exists.
		if (activity.contactsLoaded && ContactListFragment.instance != null) {
			ContactListFragment.instance.refreshData();
		}
		// A group change only updates the badge and refreshes; a contact change also reloads the
		// friends, even before contactsLoaded is set.
		if (PreferenceModel.ACTION_CONTACT_CHANAGED.equals(intent.getAction()) && ContactListFragment.instance != null) {
			ContactListFragment.instance.loadFriends();
		}
	}
}
