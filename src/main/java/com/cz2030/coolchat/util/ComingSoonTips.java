/*
 * Hands the not_open_yet string resource and the caller's context to ToastUtil.showToastById.
 */
package com.cz2030.coolchat.util;

import android.content.Context;

import com.cz2030.coolchat.R;

/**
 * 功能暂未开放提示
 */
public class ComingSoonTips {
	public static void show(Context context) {
		ToastUtil.showToastById(context, R.string.not_open_yet);
	}
}
