/*
 * On the UI thread, freezes the video call's chronometer, keeps its text as the call time, shows
 * the text chosen by VoiceCallStateListener.disconnectText, and schedules the screen to close.
 */
package com.cz2030.coolchat.home.conversationlist.activity;

import com.hyphenate.chat.EMCallStateChangeListener.CallError;

// 电话断了：记下通话时长和结果，然后关闭页面
class CallDisconnectedTask implements Runnable {
	final CallStateListener parent;
	private final CallError error;

	CallDisconnectedTask(CallStateListener callStateListener, CallError error) {
		this.parent = callStateListener;
		this.error = error;
	}

	@Override
	public void run() {
		VideoCallActivity activity = this.parent.activity;
		activity.chronometer.stop();
		// This is read after stop, so callTime holds the final shown duration, such as "01:23".
		activity.callTime = activity.chronometer.getText().toString();
		activity.callStateText.setText(VoiceCallStateListener.disconnectText(activity, error, activity.hangingUp, activity.answered));
		new CallDisconnectHandler(activity.callHandler).schedule();
	}
}
