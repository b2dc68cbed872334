/*
 * Fetches a page of nearby posts in the background through the activity's parseList and wraps them
 * in the activity's ListModel. On success it shows the list and, for page 0 only, saves that model
 * to the cache with NearbySaveTask. On any exception it instead starts a request keyed by
 * cacheKey.
 */
package com.cz2030.coolchat.home.nearby.activity;

import android.os.AsyncTask;

import com.cz2030.coolchat.model.ListModel;

import java.util.List;

/**
 * 异步获取附近动态的异步任务
 */
class NearbyFetchTask extends AsyncTask<Void, Void, String> {
	final BaseNearbyActivity nearbyActivity;
	private List partners;
	private ListModel listModel;
	private boolean fetchFailed;
	private String userId;

	/**
	 * 构造方法
	 * 
	 * @param activity
	 *            必须为附近动态Activity的子类
	 * @param userId
	 *            请求参数
	 */
	public NearbyFetchTask(BaseNearbyActivity activity, String userId) {
		this.nearbyActivity = activity;
		this.userId = userId;
	}

	@Override
	protected String doInBackground(Void... params) {
		try {
			partners = nearbyActivity.parseList(userId);
			listModel = nearbyActivity.getListModel();
			listModel.setList(partners);
			fetchFailed = false;
		} catch (Exception e) {
			// Any exception thrown while parsing or filling the model selects the fallback path in
			// onPostExecute.
			fetchFailed = true;
		}
		return null;
	}

	@Override
	protected void onPostExecute(String notice) {
		super.onPostExecute(notice);
		if (fetchFailed) {
			nearbyActivity.startRequest(nearbyActivity.cacheKey());
		} else {
			// 只缓存第一页，异步保存数据
			if (nearbyActivity.page == 0) {
				final NearbySaveTask saveTask = new NearbySaveTask(
						nearbyActivity, nearbyActivity, listModel,
						nearbyActivity.cacheKey());
				saveTask.execute();
			}
			nearbyActivity.showList(partners);
		}
	}
}
