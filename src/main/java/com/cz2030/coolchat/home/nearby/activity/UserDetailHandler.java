/*
 * Handles the user detail reply for the profile screen. A failure closes the screen and shows a
 * timeout or load-failure toast. A success parses a UserDetailModel and builds UserInfoAdapter
 * from it, using the info_array labels and the lastUrl already set by OtherInfoDynamicHandler. It
 * then binds the detail and enables chat. Every branch dismisses the loading dialog.
 */
package com.cz2030.coolchat.home.nearby.activity;

import android.os.Handler;
import android.os.Message;

import com.cz2030.coolchat.AppApplication;
import com.cz2030.coolchat.R;
import com.cz2030.coolchat.home.personalhomepage.adapter.UserInfoAdapter;
import com.cz2030.coolchat.model.UserDetailModel;
import com.cz2030.coolchat.util.Logger;
import com.cz2030.coolchat.util.ToastUtil;

class UserDetailHandler extends Handler {
	final OtherInformationActivity activity;

	UserDetailHandler(OtherInformationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
			case -1 :
				// Any exception from dismissing or finishing is logged and swallowed, so the toast
				// below is still shown.
				try {
					this.activity.loadingDialog.dismiss();
					this.activity.finish();
				} catch (Exception e) {
					Logger.debug(this.activity.logTag, "资料界面报错。。。");
				}

				// arg1 0 marks a timeout, and any other arg1 is treated as a load failure. The
				// application context is used because the activity is already finishing.
				if (message.arg1 == 0) {
					ToastUtil.showToastById(AppApplication.getInstance(), R.string.request_timeout);
				} else {
					ToastUtil.showToastById(AppApplication.getInstance(), R.string.load_fail);
				}
				break;
			case 0 :
				this.activity.loadingDialog.dismiss();
				if (message.arg1 == 1) {
					Logger.debug(this.activity.logTag, "返回的资料信息：" + message.obj.toString());
					this.activity.userDetail = (UserDetailModel) com.alibaba.fastjson.JSON.parseObject(message.obj.toString(),
							(new UserDetailTypeToken(this)).getType(), new com.alibaba.fastjson.parser.Feature[0]);
					Logger.debug(this.activity.logTag, "解析后的资料信息：" + this.activity.userDetail.toString());
					this.activity.visitorAdapter = new UserInfoAdapter(this.activity,
							this.activity.userDetail,
							this.activity.getResources().getStringArray(R.array.info_array), this.activity.lastUrl);
					this.activity.infoListView.setAdapter(this.activity.visitorAdapter);
					this.activity.bindUserDetail(this.activity.userDetail);
					// canChat only becomes true after a detail has been parsed and bound, so an
					// unsuccessful reply leaves it unchanged.
					this.activity.canChat = true;
				}
				break;
			default :
				this.activity.loadingDialog.dismiss();
		}
	}
}
