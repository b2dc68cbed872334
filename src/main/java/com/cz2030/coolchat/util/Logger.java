/*
 * Forwards messages to Android's Log only when level is strictly above the method's own level, so
 * the default 0 silences everything and level 3 prints errors and warnings but not info; verbose
 * needs 6 or more.
 */
package com.cz2030.coolchat.util;

import android.util.Log;

/**
 * Simply log control
 *
 */
public class Logger {
	public static int level = 0;
	public static int levelError = 1;
	public static int levelWarn = 2;
	public static int levelInfo = 3;
	public static int levelDebug = 4;
	public static int levelVerbose = 5;


	
	public static void error(String tag, String des){
		if(level > levelError){
			Log.e(tag, des);
		}
	}
	public static void warn(String tag, String des){
		if(level > levelWarn){
			Log.w(tag, des);
		}
	}
	public static void info(String tag, String des){
		if(level > levelInfo){
			Log.i(tag, des);
		}
	}
	public static void debug(String tag, String des){
		if(level > levelDebug){
			Log.d(tag, des);
		}
	}
	public static void verbose(String tag, String des){
		if(level > levelVerbose){
			Log.v(tag, des);
		}
	}
}
