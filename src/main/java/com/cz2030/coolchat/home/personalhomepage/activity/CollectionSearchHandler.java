/*
 * Handles the reply listing the user's collections for CollectionSearchActivity. loadingDialog is
 * dismissed first and must be set before the request. On success the JSON becomes
 * activity.collections, which a new CollectionAdapter shows.
 */
package com.cz2030.coolchat.home.personalhomepage.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.home.personalhomepage.adapter.CollectionAdapter;
import com.cz2030.coolchat.home.personalhomepage.fragment.MyCollectionFragment;
import com.cz2030.coolchat.util.ToastUtil;

/**
 * Keeps every collection of the user for the local search, which filters them as the text changes.
 */
class CollectionSearchHandler extends Handler {
	final CollectionSearchActivity activity;

	CollectionSearchHandler(CollectionSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.loadingDialog.dismiss();
		switch (msg.what) {
		case 0:
			if (msg.arg1 == 1) {
				// A blank body counts as a load failure even though arg1 reports success.
				if (TextUtils.isEmpty(msg.obj.toString().trim())) {
					ToastUtil.showToastById(activity, R.string.load_fail);
					break;
				}
				activity.collections = MyCollectionFragment.parseCollections(msg.obj.toString().trim());
				// SearchTextWatcher filters through resultAdapter, which stays null until this
				// point, so text typed earlier is not applied to the results.
				activity.resultAdapter = new CollectionAdapter(activity, activity, activity.collections);
				activity.resultList.setAdapter(activity.resultAdapter);
			} else {
				ToastUtil.showToastFromMessage(activity, msg);
			}
			break;
		case -1:
			ToastUtil.showToastById(activity, R.string.load_fail);
			break;
		}
	}
}
