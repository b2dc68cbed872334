/*
 * Six group events arrive here and return at once. The class is abstract, so a listener is made by
 * subclassing it and overriding only the callbacks that matter.
 */
package com.cz2030.coolchat.home.conversationlist.activity;

import com.hyphenate.EMGroupChangeListener;

/**
 * Group listener with every event ignored; subclasses override the ones they need.
 */
public abstract class GroupChangeListenerAdapter implements EMGroupChangeListener {
	/**
	 * An empty body means that an event a subclass leaves alone is dropped with no effect.
	 */
	@Override
	public void onInvitationReceived(String groupId, String groupName, String inviter, String reason) {
	}

	@Override
	public void onInvitationAccepted(String groupId, String invitee, String reason) {
	}

	@Override
	public void onApplicationReceived(String groupId, String groupName, String applicant, String reason) {
	}

	@Override
	public void onApplicationAccept(String groupId, String groupName, String accepter) {
	}

	@Override
	public void onUserRemoved(String groupId, String groupName) {
	}

	@Override
	public void onGroupDestroy(String groupId, String groupName) {
	}
}
