package com.cz2030.coolchat.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.icu.text.Transliterator;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

/**
 * 图片地址、网络状态、尺寸换算、签名等常用工具
 */
public class ImageUrlUtil {
	private static final DateThreadLocal dateFormat = new DateThreadLocal();
	private static Transliterator pinyinTransliterator;

	/**
	 * "conflict" or "account_removed", recorded when the IM server logs this account out.
	 */
	public static String logoutReason;

	private static final String[] CONSTELLATIONS = { "摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座",
			"巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座" };
	/** First day of the next sign in each month, e.g. Aquarius starts on January 20. */
	private static final int[] CONSTELLATION_START_DAYS = { 20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22 };

	/**
	 * The size-limited copy the image host serves at "url/size". A blank url is returned as it
	 * is.
	 */
	public static String getSizedUrl(String url, int size) {
		if (RequestSigner.isBlank(url)) {
			return url;
		}
		return url + "/" + size;
	}

	public static boolean isNetworkUnavailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info == null || !info.isConnected();
	}

	public static int dpToPx(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int getStatusBarHeight(Context context) {
		int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
	}

	/**
	 * Lowercase hex MD5 of the UTF-8 bytes, as the server checks the request signs.
	 */
	public static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Hanzi become toneless pinyin without spaces ("张三" gives "zhangsan"); other characters stay.
	 */
	public static synchronized String toPinyin(String text) {
		if (pinyinTransliterator == null) {
			pinyinTransliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
		}
		return pinyinTransliterator.transliterate(text).replaceAll("\\s", "");
	}

	/**
	 * Star sign of a "yyyy-MM-dd" birthday; an empty string when it does not parse.
	 */
	public static String getConstellation(Context context, String birthDay) {
		if (TextUtils.isEmpty(birthDay)) {
			return "";
		}
		Calendar calendar = Calendar.getInstance();
		try {
			calendar.setTime(((SimpleDateFormat) dateFormat.get()).parse(birthDay));
		} catch (ParseException e) {
			return "";
		}
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		return CONSTELLATIONS[(day < CONSTELLATION_START_DAYS[month] ? month : month + 1) % 12];
	}

	public static boolean hasSdCard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static void setLogoutReason(String reason) {
		logoutReason = reason;
	}

	public static boolean isAppForeground(Context context) {
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
		if (processes == null) {
			return false;
		}
		for (ActivityManager.RunningAppProcessInfo process : processes) {
			if (process.processName.equals(context.getPackageName())) {
				return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
			}
		}
		return false;
	}

	/**
	 * Shows the forced-logout dialog on the activity's UI thread.
	 */
	public static void showLogoutDialog(Activity activity, String type) {
		activity.runOnUiThread(new ForcedLogoutTask(type, activity));
	}
}
