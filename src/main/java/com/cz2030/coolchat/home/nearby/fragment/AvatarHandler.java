/*
 * Reloads the avatar when AvatarChangeReceiver posts what 1. It reads the stored photo URL (an
 * empty string if none is stored), passes it with size 100 through ImageUrlUtil.getSizedUrl, and
 * shows the result in avatarView. Other message codes are ignored.
 */
package com.cz2030.coolchat.home.nearby.fragment;

import android.os.Handler;
import android.os.Message;

import com.cz2030.coolchat.model.PreferenceModel;
import com.cz2030.coolchat.util.ImageUrlUtil;
import com.cz2030.coolchat.util.PreferenceUtil;

class AvatarHandler extends Handler{
	final NearPersonFragment fragment;

	AvatarHandler(final NearPersonFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			fragment.imageLoader.displayImage(ImageUrlUtil.getSizedUrl(PreferenceUtil.getString(fragment.getActivity(), PreferenceModel.PHOTO, ""), 100), 
					fragment.avatarView);
		}
	}	
}
