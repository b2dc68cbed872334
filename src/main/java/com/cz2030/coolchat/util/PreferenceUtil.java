/*
 * Each call opens the private config SharedPreferences afresh. Getters return the caller's default
 * for absent keys, and each save writes one key with commit, which blocks until the write
 * finishes.
 */
package com.cz2030.coolchat.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 偏好设置工具类，所有键都存放在 config 文件中
 */
public class PreferenceUtil {
	private static final String FILE_NAME = "config";

	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * Returns defValue when the key is not stored.
	 */
	public static String getString(Context context, String key, String defValue) {
		return getPreferences(context).getString(key, defValue);
	}

	public static void saveString(Context context, String key, String value) {
		getPreferences(context).edit().putString(key, value).commit();
	}

	/**
	 * A key saved with saveString makes getInt throw ClassCastException, so keep each key to one
	 * type.
	 */
	public static int getInt(Context context, String key, int defValue) {
		return getPreferences(context).getInt(key, defValue);
	}

	public static void saveInt(Context context, String key, int value) {
		getPreferences(context).edit().putInt(key, value).commit();
	}
}
