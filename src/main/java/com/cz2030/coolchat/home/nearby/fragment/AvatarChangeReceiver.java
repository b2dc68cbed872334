/*
 * Forwards avatar-change broadcasts to the fragment. When the received intent carries the
 * isChangedAvatar extra, whatever its value, it sends a what 1 message to avatarHandler, so the
 * image reload runs on that handler's thread.
 */
package com.cz2030.coolchat.home.nearby.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

// 头像修改广播接收器
class AvatarChangeReceiver extends BroadcastReceiver{
	final NearPersonFragment fragment;

	AvatarChangeReceiver(final NearPersonFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.hasExtra("isChangedAvatar")) {
			Message msg = new Message();
			msg.what = 1;
			fragment.avatarHandler.sendMessage(msg);
		}
	}
}
