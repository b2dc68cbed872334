/*
 * Maps each call state reported by the call SDK to a UI task posted on the activity's UI thread.
 * For ACCEPTED and DISCONNNECTED it first cancels the pending timeout task on the activity's
 * callHandler and updates activity flags. These steps run directly in the callback, before the UI
 * task is queued. The activity's callHandler, timeoutTask, finished and notificationEnabled fields
 * are shared with the activity.
 */
package com.cz2030.coolchat.home.conversationlist.activity;

import com.hyphenate.chat.EMCallStateChangeListener;
import com.hyphenate.chat.EMCallStateChangeListener.CallError;
import com.hyphenate.chat.EMCallStateChangeListener.CallState;

/**
 * 状态变化回调连接
 */
class CallStateListener implements EMCallStateChangeListener {
	final VideoCallActivity activity;

	CallStateListener(VideoCallActivity videoCallActivity) {
		this.activity = videoCallActivity;
	}

	@Override
	public void onCallStateChanged(CallState callState, CallError error) {
		// Each case only queues a Runnable, so view changes happen on the UI thread whatever
		// thread delivers the state change.
		switch (callState) {
		case CONNECTING: // 正在连接对方
			this.activity.runOnUiThread(new CallConnectedTextTask(this));
			break;
		case CONNECTED: // 双方已经建立连接
			this.activity.runOnUiThread(new CallEstablishedTask(this));
			break;
		case ACCEPTED: // 电话接通成功
			// Removing the timeout task before marking the call finished stops the timeout from
			// firing on a call that was answered.
			this.activity.callHandler.removeCallbacks(this.activity.timeoutTask);
			this.activity.finished = true;
			this.activity.runOnUiThread(new CallAcceptedTask(this));
			break;
		case DISCONNNECTED: // 电话断了
			// Notifications are turned off and the timeout cancelled before the disconnect task
			// runs, and the error is passed along to that task.
			this.activity.notificationEnabled = false;
			this.activity.callHandler.removeCallbacks(this.activity.timeoutTask);
			this.activity.runOnUiThread(new CallDisconnectedTask(this, error));
			break;
		case VOICE_PAUSE:
			this.activity.runOnUiThread(new VoicePauseTask(this));
			break;
		case VOICE_RESUME:
			this.activity.runOnUiThread(new VoiceResumeTask(this));
			break;
		case VIDEO_PAUSE:
			this.activity.runOnUiThread(new VideoPauseTask(this));
			break;
		case VIDEO_RESUME:
			this.activity.runOnUiThread(new VideoResumeTask(this));
			break;
		case NETWORK_UNSTABLE:
			// The error value is handed to the task along with the state.
			this.activity.runOnUiThread(new NetworkUnstableTask(this, error));
			break;
		case NETWORK_NORMAL:
			this.activity.runOnUiThread(new NetworkNormalTask(this));
			break;
		// States not listed here cause no action.
		default:
			break;
		}
	}
}
