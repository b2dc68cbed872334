package com.cz2030.coolchat.home.nearby.activity;

import android.os.Handler;
import android.os.Message;

import com.cz2030.coolchat.model.BackgroundModel;
import com.cz2030.coolchat.util.ImageUrlUtil;
import com.cz2030.coolchat.util.Logger;
import com.nostra13.universalimageloader.core.ImageLoader;

class OtherInfoBackgroundHandler extends Handler {
	final OtherInformationActivity activity;

	OtherInfoBackgroundHandler(OtherInformationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
			case 0 :
				String response = message.obj.toString();
				switch (message.arg1) {
					case 1 :
						Logger.debug(this.activity.logTag,
								"个人背景：" + response);
						BackgroundModel background = (BackgroundModel) com.a.a.a_2
								.a(response, new BackgroundTypeToken(this).a(), new com.a.a.b.e[0]);
						if (!ImageUrlUtil.isEmpty(background.getBgImages())) {
							ImageLoader.getInstance().displayImage(background.getBgImages(),
									this.activity.bgImageView);
							return;
						} else {
							return;
						}
					default :
				}
			default :
		}
	}
}
