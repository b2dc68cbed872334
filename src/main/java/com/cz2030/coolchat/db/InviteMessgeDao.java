/*
 * Static pass-through layer over ChatDbManager for friend-invite messages. Listing, updating by
 * row id, inserting, deleting by number and reading the unread count all delegate to the shared
 * manager, and the constructor keeps nothing.
 */
package com.cz2030.coolchat.db;

import android.content.ContentValues;
import android.content.Context;

import java.util.List;

public class InviteMessgeDao{
    public InviteMessgeDao(Context context) {
    }
    
    public static List<NewFriendMsg> getAllInviteMessages() {
    	return ChatDbManager.getInstance().getNewFriendMsgs();
    }
    
    public static void updateInviteMessage(int id, ContentValues values) {
    	ChatDbManager.getInstance().updateNewFriendMsg(id, values);
    }
    
    public static void addInviteMessage(final NewFriendMsg msg) {
    	ChatDbManager.getInstance().insertNewFriendMsg(msg);
    }
    
    public static void deleteInviteMessage(final String number) {
    	ChatDbManager.getInstance().deleteNewFriendMsg(number);
    }

    
    /**
     * Only calls updateUnreadMsgCount for this id. No row is deleted here.
     */
    public void removeInviteMessage(final int id) {
    	ChatDbManager.getInstance().updateUnreadMsgCount(id);
    }

    /**
     * Returns whatever total ChatDbManager reports; no counting happens here.
     */
    public int getUnreadCount() {
    	return ChatDbManager.getInstance().getUnreadMsgCount();
    }
    

}
