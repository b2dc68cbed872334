/*
 * Receives messages from the chat SDK. A normal message raises a notification only while the app
 * is in the background. A command message becomes a toast: its action is broadcast to a receiver
 * this listener registers on first use. Read acks, delivery acks and message changes are accepted
 * and ignored.
 */
package com.cz2030.coolchat.im;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.util.Logger;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;

import java.util.List;

class MessageListener implements EMMessageListener {
    final ChatSdkHelper helper;
    /**
     * Created and registered on the first command message, then reused by later ones.
     */
    private BroadcastReceiver cmdReceiver;

    MessageListener(ChatSdkHelper helper) {
        this.helper = helper;
        cmdReceiver = null;
    }

    @Override
    public void onMessageReceived(List<com.hyphenate.chat.EMMessage> messages) {

        // Each message is logged. Only when sdkManager reports that the app is not in the
        // foreground is it passed to the notifier, so foreground messages get no notification from
        // here.
        for (com.hyphenate.chat.EMMessage msg : messages) {
            Logger.debug("EMHelper", "onMessageReceived id : " + msg.getMsgId());
            // in background, do not refresh UI, notify it in notification bar
            if (!helper.sdkManager.isInForeground()) {
                helper.getNotifier().onNewMessage(msg);
            }
        }
    }

    @Override
    public void onCmdMessageReceived(List<com.hyphenate.chat.EMMessage> messages) {

        for (EMMessage message : messages) {
            Logger.debug("EMHelper", "收到透传消息");
            // 获取消息body
            EMCmdMessageBody cmdMsgBody = (EMCmdMessageBody) message.getBody();
            String action = cmdMsgBody.action();//获取自定义action

            Logger.debug("EMHelper", String.format("透传消息：action:%s,message:%s", action, message.toString()));

            // Localised prefix placed in front of the action in the toast text.
            String str = helper.context.getString(R.string.receive_the_passthrough);

            String CMD_TOAST_BROADCAST = "coolchat.demo.cmd.toast";
            IntentFilter cmdFilter = new IntentFilter(CMD_TOAST_BROADCAST);

            // Although this sits inside the loop, the null check means registration happens only
            // once.
            if (cmdReceiver == null) {
                cmdReceiver = new CmdToastReceiver(this);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    helper.context.registerReceiver(cmdReceiver, cmdFilter, Context.RECEIVER_NOT_EXPORTED);
                } else {
                    helper.context.registerReceiver(cmdReceiver, cmdFilter);
                }
            }

            Intent broadcastIntent = new Intent(CMD_TOAST_BROADCAST);
            broadcastIntent.setPackage(helper.context.getPackageName());
            broadcastIntent.putExtra("cmd_value", str + action);
            // A system broadcast with no permission, kept to this package, not the
            // LocalBroadcastManager. The toast text is the prefix string joined directly to action.
            helper.context.sendBroadcast(broadcastIntent, null);


        }
    }

    @Override
    public void onMessageReadAckReceived(List<com.hyphenate.chat.EMMessage> messages) {
    }

    @Override
    public void onMessageDeliveryAckReceived(List<com.hyphenate.chat.EMMessage> message) {
    }

    @Override
    public void onMessageChanged(com.hyphenate.chat.EMMessage message, Object change) {
    }
}
