/*
 * Reads the cached nearby feed off the main thread. doInBackground loads the serialized object
 * named by the first parameter and lets the activity turn it into a ListModel. onPostExecute then
 * shows its list or, when nothing usable was read, hands a null message to the activity's
 * dispatchMessage.
 */
package com.cz2030.coolchat.home.nearby.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Message;

import com.cz2030.coolchat.model.ListModel;
import com.cz2030.coolchat.util.CacheUtils;

import java.io.Serializable;
import java.lang.ref.WeakReference;

/**
 * 异步加载缓存文件的异步任务
 */
class NearbyCacheLoadTask extends AsyncTask<String, Void, ListModel> {
	/**
	 * Held weakly so the task does not keep the context alive; readCache receives null if it has
	 * been collected.
	 */
	private final WeakReference<Context> contextRef;
	final BaseNearbyActivity nearbyActivity;

	/**
	 * 构造方法
	 * 
	 * @param activity
	 *            附近动态Activity的引用
	 * @param context
	 *            上下文
	 */
	NearbyCacheLoadTask(BaseNearbyActivity activity, Context context) {
		this.nearbyActivity = activity;
		contextRef = new WeakReference<>(context);
	}

	@Override
	protected ListModel doInBackground(String... params) {
		Serializable data = CacheUtils.readCache(contextRef.get(), params[0]);
		if (data == null) {
			return null;
		}
		return nearbyActivity.parseCachedData(data);
	}

	@Override
	protected void onPostExecute(ListModel newmodel) {
		super.onPostExecute(newmodel);
		if (newmodel != null) {
			nearbyActivity.showList(newmodel.getList());
		} else {
			nearbyActivity.dispatchMessage((Message) null);
		}
	}
}
