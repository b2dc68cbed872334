/*
 * Handles the channel list reply. When what is 0 and arg1 is 1, it reads totalCount and pageCount
 * into the activity and parses the list field into LiveModel objects. When what is -1 and arg1 is
 * 0, it shows the timeout text. Any other pair with what 0 or -1 shows a toast built from the
 * message.
 */
package com.cz2030.coolchat.home.dynamic.activity;

import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cz2030.coolchat.AppApplication;
import com.cz2030.coolchat.R;
import com.cz2030.coolchat.model.LiveModel;
import com.cz2030.coolchat.util.Logger;
import com.cz2030.coolchat.util.ToastUtil;

import java.util.List;

/**
 * 直播频道列表的查询结果：第一页替换列表，之后的页追加
 */
class LiveActivityListHandler extends Handler {
	final LiveActivity activity;

	LiveActivityListHandler(LiveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// The pull refresh is stopped first for every message, so the spinner ends on failure and
		// on unknown codes as well.
		activity.liveList.stopRefresh();
		switch (msg.what) {
			case 0:
				if (1 == msg.arg1) {
					Logger.debug("LiveActivity", "--直播频道--" + msg.obj);
					JSONObject page = JSON.parseObject(msg.obj.toString());
					activity.totalCount = page.getIntValue("totalCount");
					activity.pageCount = page.getIntValue("pageCount");
					List<LiveModel> results = JSON.parseArray(page.getString("list"), LiveModel.class);
					// pageNum is read from the activity, not from the message, so it must still
					// hold the page that was requested.
					if (activity.pageNum == 1) {
						activity.liveModels.clear();
					}
					activity.liveModels.addAll(results);
					activity.liveAdapter.notifyDataSetChanged();
				} else {
					ToastUtil.showToastFromMessage(activity.context, msg);
				}
				break;
			case -1:
				if (msg.arg1 == 0) {
					ToastUtil.showToastById(AppApplication.getInstance(), R.string.request_timeout);
				} else {
					ToastUtil.showToastFromMessage(activity.context, msg);
				}
				break;
			default:
				break;
		}
	}
}
