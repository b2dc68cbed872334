package com.cz2030.coolchat.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 刷新时间的默认值与换算，时间以 "yyyy-MM-dd HH:mm:ss" 字符串保存
 */
public class DefaultValues {
	private static final DateTimeThreadLocal dateTimeFormat = new DateTimeThreadLocal();

	private static SimpleDateFormat format() {
		return (SimpleDateFormat) dateTimeFormat.get();
	}

	/**
	 * The epoch, so a key that was never stored counts as long expired.
	 */
	public static String getDefault() {
		return format().format(new Date(0));
	}

	public static String currentTime() {
		return format().format(new Date());
	}

	/**
	 * Seconds from stored to now; a time that does not parse counts as infinitely old.
	 */
	public static long elapsedSince(String stored, String now) {
		try {
			return (format().parse(now).getTime() - format().parse(stored).getTime()) / 1000;
		} catch (ParseException e) {
			return Long.MAX_VALUE;
		}
	}
}
