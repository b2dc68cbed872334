/*
 * Loads another user's background picture into the profile header. A successful reply (what 0,
 * arg1 1) is parsed into a BackgroundModel through BackgroundTypeToken, and the bgImages URL is
 * handed to the shared ImageLoader, which shows it in bgImageView.
 */
package com.cz2030.coolchat.home.nearby.activity;

import android.os.Handler;
import android.os.Message;

import com.cz2030.coolchat.model.BackgroundModel;
import com.cz2030.coolchat.util.Logger;
import com.nostra13.universalimageloader.core.ImageLoader;

import com.cz2030.coolchat.util.RequestSigner;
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
						BackgroundModel background = (BackgroundModel) com.alibaba.fastjson.JSON
								.parseObject(response, new BackgroundTypeToken(this).getType(), new com.alibaba.fastjson.parser.Feature[0]);
						// A blank image URL leaves whatever bgImageView already shows. Any other
						// arg1 or what value is ignored.
						if (!RequestSigner.isBlank(background.getBgImages())) {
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
