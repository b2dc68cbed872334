package com.cz2030.coolchat.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

/**
 * 工具类：完成Activity之间的切换
 *
 */
public class ActivityNavigator {
	/**
	 * 从本Activity切换到下一Activity
	 * 
	 * @param context 当前Activity
	 * @param clazz 下一Activity的类
	 *
	 */
	public static void startActivity(Context context, Class<?> clazz) {
		// Starting an activity from a non-Activity Context requires FLAG_ACTIVITY_NEW_TASK, which
		// none of these methods set.
		Intent intent = new Intent(context, clazz);
		context.startActivity(intent);
	}
	/**
	 * 从本Activity切换到下一Activity（并传参数）
	 * 
	 * @param context 当前Activity
	 * @param clazz 下一Activity的类
	 * @param key 参数的Key
	 * @param value 参数的Value
	 *
	 */
	public static void startActivityWithExtra(Context context, Class<?> clazz, 
			String key, Serializable value) {
		Intent intent = new Intent(context, clazz);
		intent.putExtra(key, value);
		context.startActivity(intent);
	}
	/**
	 * 从本Activity切换到下一Activity（并传参数为字符串）
	 * 
	 * @param context 当前Activity
	 * @param clazz 下一Activity的类
	 * @param key 参数的Key
	 * @param value 参数的Value
	 *
	 */
	public static void startActivityWithStringExtra(Context context, Class<?> clazz, 
			String key, String value) {
		Intent intent = new Intent(context, clazz);
		intent.putExtra(key, value);
		context.startActivity(intent);
	}
	/**
	 * 从本Activity切换到下一Activity（并传参数为多个）
	 * 
	 * @param context 当前Activity
	 * @param clazz 下一Activity的类
	 * @param extras 类似这样 {{userId, "1"}, {detailsId, "2"}, {isDefault, "true"}……}
	 *
	 */
	public static void startActivityWithExtras(Context context, Class<?> clazz, 
			String[][] extras) {
		Intent intent = new Intent(context, clazz);
		// Every pair needs at least two elements, key first, and a shorter one throws. Values are
		// stored as String extras, and a repeated key keeps the last value.
		for(String[] pair : extras){
			intent.putExtra(pair[0], pair[1]);
		}
		context.startActivity(intent);
	}
	/**
	 * 从本Activity切换到下一Activity（并销毁本Activity）
	 * 
	 * @param context 当前Activity
	 * @param clazz 下一Activity的类
	 *
	 */
	public static void startActivityAndFinish(Context context, Class<?> clazz) {
		Intent intent = new Intent(context, clazz);
		// context must really be an Activity, or the cast below throws ClassCastException. The
		// next activity is started first, and this one is finished after.
		context.startActivity(intent);
		((Activity)context).finish();
	}

}
