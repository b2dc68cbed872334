package com.cz2030.coolchat.home.personalhomepage.fragment;

import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.cz2030.coolchat.home.personalhomepage.activity.NameAuthenticationActivity;
import com.cz2030.coolchat.model.IDCardModel;
import com.cz2030.coolchat.util.ActivityNavigator;

/**
 * The account's stored real-name record (User/GetIdCard): with one, the authentication screen shows it
 * read-only ("cardData"); without one, or when the request fails, it shows the entry form.
 */
class IdCardHandler extends Handler {
	final AllSettingFragment fragment;

	IdCardHandler(AllSettingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (fragment.getActivity() == null) {
			return;
		}
		IDCardModel card = msg.what == 0 && msg.arg1 == 1 ? JSON.parseObject(msg.obj.toString(), IDCardModel.class) : null;
		ActivityNavigator.startActivityWithExtra(fragment.getActivity(), NameAuthenticationActivity.class, "cardData", card);
	}
}
