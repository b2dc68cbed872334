/*
 * Fills the notice screen from the reply. When what is 0 and arg1 is 1, the JSON in msg.obj gives
 * the title, the time and the content. A failure with arg1 0 shows the timeout text, and other
 * failures show a toast built from the message.
 */
package com.cz2030.coolchat.home.dynamic.activity;

import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cz2030.coolchat.AppApplication;
import com.cz2030.coolchat.R;
import com.cz2030.coolchat.util.ToastUtil;

/**
 * 学堂通知详情：标题、发布时间和网页内容
 */
class LiveNoticeHandler extends Handler {
	final LiveNoticeActivity activity;

	LiveNoticeHandler(LiveNoticeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 0:
				if (1 == msg.arg1) {
					// msg.obj is turned into a string before parsing, so any object whose toString
					// is the JSON works.
					JSONObject notice = JSON.parseObject(msg.obj.toString());
					activity.noticeTitleView.setText(notice.getString("title"));
					activity.noticeTimeView.setText(notice.getString("addTime"));
					// A null base URL renders the content string as HTML in utf-8 rather than
					// loading a page; a missing title or time gives null text, which shows as
					// empty.
					activity.noticeWebView.loadDataWithBaseURL(null, notice.getString("content"),
							"text/html", "utf-8", null);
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
