/*
 * Turns an incoming-call broadcast into a call screen: it closes a showing CallOverlay, reads the
 * caller and call type from the intent, and opens the matching call activity as an incoming call.
 */
package com.cz2030.coolchat.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cz2030.coolchat.im.ChatSdkHelper;
import com.cz2030.coolchat.home.conversationlist.activity.VideoCallActivity;
import com.cz2030.coolchat.home.conversationlist.activity.VoiceCallActivity;
import com.cz2030.coolchat.widget.chat.CallOverlay;

/**
 * 用于接收来电消息
 *
 */
public class CallReceiver extends BroadcastReceiver {

    @Override
	public void onReceive(Context context, Intent intent) {
        // Broadcasts that arrive before any login are dropped without touching the overlay.
        if(!ChatSdkHelper.getInstance().isLoggedInBefore())
            return;
        //从广播中获取通话者的username和call类型
		String from = intent.getStringExtra("from");
		String type = intent.getStringExtra("type");
		if(CallOverlay.overlay != null && CallOverlay.showing){
			CallOverlay.overlay.dismiss();
		}
		//跳转到通话页面
		if("video".equals(type)){
			// Only the exact type "video" opens the video screen; a null or other type falls to
			// voice. FLAG_ACTIVITY_NEW_TASK is required because a receiver's context is not an
			// Activity.
			context.startActivity(new Intent(context, VideoCallActivity.class).
					putExtra("username", from).putExtra("isComingCall", true).
					addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		}else{
			context.startActivity(new Intent(context, VoiceCallActivity.class).
					putExtra("username", from).putExtra("isComingCall", true).
					addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		}
			
		Logger.debug("CallReceiver", "app received a incoming call");
	}
	
}
