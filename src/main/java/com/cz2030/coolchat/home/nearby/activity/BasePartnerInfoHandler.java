/*
 * Closes the loading dialog for every message and, on a successful detail reply, parses its JSON
 * through the activity and displays the result.
 */
package com.cz2030.coolchat.home.nearby.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 处理对象详情数据的Handler
 */
class BasePartnerInfoHandler extends Handler {
    final BasePartnerInfoActivity activity;
	/**
	 * 构造方法
	 * 
	 * @param activity 必须为{@link BasePartnerInfoActivity}的子类
	 */
	BasePartnerInfoHandler(final BasePartnerInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
		}
		switch (msg.what) {
			case 0:
				// An arg1 of 1 marks success; for any other value nothing is parsed and the dialog
				// is simply closed.
				if (msg.arg1 == 1 && msg.obj != null) {
					String json = msg.obj.toString();
					activity.partnerModel = activity.parseBlindModel(json);
					if (activity.partnerModel != null) {
						activity.showPartnerInfo();
					}
				}
				break;
			default:
				break;
		}
	} // end handleMessage
}
