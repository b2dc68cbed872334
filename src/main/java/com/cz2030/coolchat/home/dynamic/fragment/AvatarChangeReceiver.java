/*
 * Turns a matching broadcast into a message for the fragment's handler. The avatar reload then
 * runs through AvatarHandler rather than inside onReceive.
 */
package com.cz2030.coolchat.home.dynamic.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

class AvatarChangeReceiver extends BroadcastReceiver {

    final DynamicFragment fragment;

    AvatarChangeReceiver(DynamicFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // 头像已修改时通知刷新头像
        if (intent.hasExtra("isChangedAvatar")) {
            // Only the presence of the "isChangedAvatar" extra matters, not its value. Code 1 is
            // the one code AvatarHandler acts on.
            Message msg = new Message();
            msg.what = 1;
            fragment.handler.sendMessage(msg);
        }
    }
}
