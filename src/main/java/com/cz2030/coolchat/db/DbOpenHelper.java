/*
 * Opens the per-user SQLite database. The file name comes from the current chat user's name when a
 * helper is constructed, and onCreate lays out five tables on first open. closeDatabase drops the
 * shared helper, so the next getInstance opens the file of whoever is signed in then.
 */
package com.cz2030.coolchat.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cz2030.coolchat.im.ChatSdkHelper;
import com.cz2030.coolchat.util.Logger;

public class DbOpenHelper extends SQLiteOpenHelper {
	private static final int DATABASE_VERSION = 1;
	private String TAG = "DbOpenHelper";


	private static DbOpenHelper instance;

	public DbOpenHelper(Context context) {
		// The name is fixed at construction; for the user name u100 the file is u100_demo.db.
		super(context, getDbName(), null, DATABASE_VERSION);
	}

	public static DbOpenHelper getInstance(Context context) {
		if (instance == null) {
			// The application context is kept rather than the caller's, so the helper does not
			// hold on to an activity.
			instance = new DbOpenHelper(context.getApplicationContext());
		}

		return instance;
	}

	private static String getDbName(){
		return ChatSdkHelper.getInstance().getCurrentUserName() + "_demo.db";
	}
	
	public void closeDatabase(){
		if(instance != null){
			try {
				// Getting the writable database opens it if needed, so close acts on an open
				// handle. A failure is only printed, and the instance is still cleared.
				SQLiteDatabase db = instance.getWritableDatabase();
				db.close();
			} catch (Exception e) {
				e.printStackTrace();
			}			
			instance = null;
		}
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		String createContactFriendsTable = "CREATE TABLE contact_friends ("
				+ "userName TEXT, "
				+ "nickName TEXT, "
				+ "photo TEXT, "
				+ "groupId INTEGER, "
				+ "info TEXT, "
				+ "userId TEXT PRIMARY KEY) ";
		db.execSQL(createContactFriendsTable);
		String createContactGroupsTable = "CREATE TABLE contact_groups ("
				+ "groupname TEXT, "
				+ "groupindex INTEGER, "
				+ "groupid"
				+ " INTEGER PRIMARY KEY) ";
		db.execSQL(createContactGroupsTable);
		String createConversationUserTable = "CREATE TABLE conversation_user ("
				+ "username TEXT, "
				+ "nickname TEXT, "
				+ "photo TEXT, "
				+ "info TEXT, "
				+ "userid TEXT PRIMARY KEY); ";
		db.execSQL(createConversationUserTable);
		String createNewFriendsMsgTable = "CREATE TABLE new_friends_msgs ("
				+ "id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "username TEXT, "
				+ "groupid TEXT, "
				+ "groupname TEXT, "
				+ "reason TEXT, "
				+ "status INTEGER, "
				+ "isInviteFromMe INTEGER, "
				+ "unreadMsgCount INTEGER, "
				+ "time TEXT, "
				+ "groupinviter TEXT); ";
		db.execSQL(createNewFriendsMsgTable);
		String createPrefTable = "CREATE TABLE pref"
				+ " (disabled_groups TEXT, "
				+ "disabled_ids TEXT);";
		db.execSQL(createPrefTable);
        Logger.warn(TAG, "创建：" + ChatSdkHelper.getInstance().getCurrentUserName() + "_demo.db");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

}
