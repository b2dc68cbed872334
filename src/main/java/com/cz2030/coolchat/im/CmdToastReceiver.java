/*
 * Shows the intent's cmd_value extra as a toast, using the helper's context reached through the
 * owning MessageListener rather than the context passed to onReceive.
 */
package com.cz2030.coolchat.im;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cz2030.coolchat.util.ToastUtil;

class CmdToastReceiver extends BroadcastReceiver {
    final MessageListener owner;

    CmdToastReceiver(MessageListener owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ToastUtil.showToast(owner.helper.context, intent.getStringExtra("cmd_value"));
    }
}
