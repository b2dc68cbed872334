package com.cz2030.coolchat.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 列表数据的文件缓存，每个 key 一个文件，存放在应用的 cache 目录
 */
public class CacheUtils {
	/** 12 hours, after which a cached file counts as expired. */
	private static final long EXPIRY_MILLIS = 12 * 60 * 60 * 1000L;

	private static File cacheFile(Context context, String key) {
		return new File(context.getCacheDir(), key);
	}

	public static boolean exists(Context context, String key) {
		return cacheFile(context, key).exists();
	}

	/**
	 * Measured from the file's last write.
	 */
	public static boolean isExpired(Context context, String key) {
		return System.currentTimeMillis() - cacheFile(context, key).lastModified() > EXPIRY_MILLIS;
	}

	/**
	 * Null when nothing is stored under key or the file cannot be read back.
	 */
	public static Serializable readCache(Context context, String key) {
		File file = cacheFile(context, key);
		if (!file.exists()) {
			return null;
		}
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
			return (Serializable) in.readObject();
		} catch (IOException | ClassNotFoundException e) {
			Logger.error("CacheUtils", "read " + key + " failed: " + e);
			return null;
		}
	}

	public static void writeCache(Context context, Serializable data, String key) {
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(cacheFile(context, key)))) {
			out.writeObject(data);
		} catch (IOException e) {
			Logger.error("CacheUtils", "write " + key + " failed: " + e);
		}
	}
}
