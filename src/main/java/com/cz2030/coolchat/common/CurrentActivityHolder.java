/*
 * Lazily created singleton that remembers the last activity passed to setCurrentActivity.
 * BaseActivity.onResume passes itself, so getCurrentActivity returns the most recently resumed
 * such activity, or null before any has resumed.
 */
package com.cz2030.coolchat.common;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentActivity;

/**
 * 保存上下文
 *
 */
public class CurrentActivityHolder {
	private Activity currentActivity;
	private Context appContext;
	private static CurrentActivityHolder instance;

	/**
	 * Double-checked locking: the lock is taken only while no instance exists.
	 */
	public static CurrentActivityHolder getInstance() {
		if(instance == null){
			synchronized(CurrentActivityHolder.class){
				if(instance == null)
				instance = new CurrentActivityHolder();
			}
		}

		return instance;
	}
	
	public void setCurrentActivity(final Activity activity) {
		if (activity instanceof Activity) {
			currentActivity = (Activity) activity;
		} else if (activity instanceof FragmentActivity) {
			currentActivity = (FragmentActivity) activity;
		}
	}
	
	public void setAppContext(final Context appContext){
		this.appContext = appContext;
	}

	public Activity getCurrentActivity() {
		return currentActivity;
	}
}
