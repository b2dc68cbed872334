/*
 * Starts the chat SDK's EMChatService from whatever broadcast this receiver is given, and logs the
 * start.
 */
package com.cz2030.coolchat.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cz2030.coolchat.util.Logger;
import com.hyphenate.chat.EMChatService;

/**
 * 开机自动启动EMCHAT服务
 */
public class StartServiceReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.debug("boot", "start easemob service on boot");
        Intent serviceIntent = new Intent(context, EMChatService.class);
        // The incoming intent's action is never checked, so every broadcast delivered here starts
        // the service labelled with reason "boot".
        serviceIntent.putExtra("reason", "boot");
        context.startService(serviceIntent);
    }
}
