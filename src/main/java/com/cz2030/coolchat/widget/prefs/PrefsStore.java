/*
 * Static string settings store that hands one saved application context to PreferenceUtil; init
 * must run first, since every get and put passes that context on.
 */
package com.cz2030.coolchat.widget.prefs;

import android.content.Context;

import com.cz2030.coolchat.util.PreferenceUtil;

/**
 * 保存界面设置（如语言），与 PreferenceUtil 共用 config 文件
 */
public class PrefsStore {
	private static Context context;

	public static void init(Context ctx) {
		context = ctx.getApplicationContext();
	}

	public static String getString(String key, String defValue) {
		return PreferenceUtil.getString(context, key, defValue);
	}

	public static void putString(String key, String value) {
		PreferenceUtil.saveString(context, key, value);
	}
}
