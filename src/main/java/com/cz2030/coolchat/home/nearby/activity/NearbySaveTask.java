/*
 * Writes one serializable list to the cache file named by cacheKey on a background thread; it
 * returns no result and has no completion callback.
 */
package com.cz2030.coolchat.home.nearby.activity;

import android.content.Context;
import android.os.AsyncTask;

import com.cz2030.coolchat.util.CacheUtils;

import java.io.Serializable;
import java.lang.ref.WeakReference;

/**
 * 异步保存缓存数据的异步任务
 */
class NearbySaveTask extends AsyncTask<Void, Void, Void> {
	/**
	 * Held weakly so the screen can be collected while the write is pending; writeCache receives
	 * null in that case.
	 */
	private final WeakReference<Context> contextRef;
	private final Serializable listData;
	private final String cacheKey;
	final BaseNearbyActivity nearbyActivity;

	/**
	 * 构造方法
	 * 
	 * @param activity
	 *            附近动态Activity的引用
	 * @param context
	 *            上下文
	 * @param listData
	 *            需要缓存的数据
	 * @param cacheKey
	 *            缓存文件名
	 */
	NearbySaveTask(BaseNearbyActivity activity, Context context,
			Serializable listData, String cacheKey) {
		this.nearbyActivity = activity;
		contextRef = new WeakReference<>(context);
		this.listData = listData;
		this.cacheKey = cacheKey;
	}

	@Override
	protected Void doInBackground(Void... params) {
		CacheUtils.writeCache(contextRef.get(), listData, cacheKey);
		return null;
	}
}
