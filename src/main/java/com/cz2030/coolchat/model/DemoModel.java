/*
 * Wraps one private SharedPreferences file that holds the alert switches, the logged-in user name
 * and the sync flags. The two mute lists are read through a PreferenceDao. Every boolean goes
 * through getBoolean, so a key that was never written reads as true, while the user name reads as
 * null until it is set.
 */
package com.cz2030.coolchat.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.cz2030.coolchat.db.PreferenceDao;

import java.util.List;

/**
 * 聊天设置与状态：消息提醒开关、免打扰名单、当前用户名、同步标志。开关默认全部打开。
 */
public class DemoModel {
	private static final String PREFS_NAME = "chat_settings";
	private static final String KEY_NOTIFICATION = "setting_msg_notification";
	private static final String KEY_SOUND = "setting_msg_sound";
	private static final String KEY_VIBRATE = "setting_msg_vibrate";
	private static final String KEY_SPEAKER = "setting_msg_speaker";
	private static final String KEY_CURRENT_USERNAME = "current_username";
	private static final String KEY_GROUPS_SYNCED = "groups_synced";
	private static final String KEY_CONTACT_SYNCED = "contact_synced";
	private static final String KEY_BLACKLIST_SYNCED = "blacklist_synced";

	/**
	 * Opened once in the constructor; every setter writes through it with commit().
	 */
	private final SharedPreferences preferences;
	private PreferenceDao dao;

	public DemoModel(Context context) {
		preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	private boolean getBoolean(String key) {
		return preferences.getBoolean(key, true);
	}

	private void setBoolean(String key, boolean value) {
		// commit() writes synchronously on the calling thread, so the value is stored by the time
		// the setter returns.
		preferences.edit().putBoolean(key, value).commit();
	}

	public boolean getSettingMsgNotification() {
		return getBoolean(KEY_NOTIFICATION);
	}

	public void setSettingMsgNotification(boolean paramBoolean) {
		setBoolean(KEY_NOTIFICATION, paramBoolean);
	}

	public boolean getSettingMsgSound() {
		return getBoolean(KEY_SOUND);
	}

	public void setSettingMsgSound(boolean paramBoolean) {
		setBoolean(KEY_SOUND, paramBoolean);
	}

	public boolean getSettingMsgVibrate() {
		return getBoolean(KEY_VIBRATE);
	}

	public void setSettingMsgVibrate(boolean paramBoolean) {
		setBoolean(KEY_VIBRATE, paramBoolean);
	}

	public boolean getSettingMsgSpeaker() {
		return getBoolean(KEY_SPEAKER);
	}

	public void setSettingMsgSpeaker(boolean paramBoolean) {
		setBoolean(KEY_SPEAKER, paramBoolean);
	}

	/**
	 * The dao opens the chat database, so it is made on first use.
	 */
	private PreferenceDao getDao() {
		if (dao == null) {
			dao = new PreferenceDao();
		}
		return dao;
	}

	/**
	 * Each call queries through the dao again; this class caches nothing.
	 */
	public List<String> getDisabledIds() {
		return getDao().getDisabledIds();
	}

	public List<String> getDisabledGroups() {
		return getDao().getDisabledGroups();
	}

	/**
	 * Passing null removes the key, and getCurrentUsernName then returns null just as it does for
	 * a missing key.
	 */
	public void setCurrentUserName(String username) {
		preferences.edit().putString(KEY_CURRENT_USERNAME, username).commit();
	}

	public String getCurrentUsernName() {
		return preferences.getString(KEY_CURRENT_USERNAME, null);
	}

	/**
	 * The sync flags are only written; no getter in this class reads them back.
	 */
	public void setGroupsSynced(boolean synced) {
		setBoolean(KEY_GROUPS_SYNCED, synced);
	}

	public void setContactSynced(boolean synced) {
		setBoolean(KEY_CONTACT_SYNCED, synced);
	}

	public void setBlacklistSynced(boolean synced) {
		setBoolean(KEY_BLACKLIST_SYNCED, synced);
	}
}
