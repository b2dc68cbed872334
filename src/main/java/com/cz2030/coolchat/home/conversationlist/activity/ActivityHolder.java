/*
 * Runs call commands on the call thread's looper for a CallActivity. Codes 0 and 1 dial
 * activity.peerId and arm the timeout task. Code 2 silences the ringtone and answers. Codes 3 and
 * 4 reject or end the call and reset audio routing, and only code 4 quits the call thread. Code 6
 * stops the ringback and, for callType 0, cancels endCallRunnable.
 */
package com.cz2030.coolchat.home.conversationlist.activity;

import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;

/**
 * The call screen's handler on its own call thread. Codes: 0 make video call, 1 make voice call,
 * 2 answer, 3 reject, 4 end, 5 ringing, 6 running.
 */
class ActivityHolder extends Handler {
	final CallActivity activity;

	ActivityHolder(CallActivity activity, Looper looper) {
		super(looper);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
		case 1:
			try {
				if (msg.what == 0) {
					EMClient.getInstance().callManager().makeVideoCall(activity.peerId);
				} else {
					EMClient.getInstance().callManager().makeVoiceCall(activity.peerId);
				}
			} catch (HyphenateException e) {
				// A failed dial is reported on the UI thread. The notifier is picked by whether
				// the dial was video (0) or voice (1).
				activity.runOnUiThread(msg.what == 0 ? new NotConnectedNotifier(this) : new NotConnectedRunnable(this));
			}
			// This is posted even when dialing threw, so timeoutTask runs 50 000 ms later unless
			// something removes it first.
			postDelayed(activity.timeoutTask, 50 * 1000);
			break;

		case 2:
			if (activity.ringtone != null)
				activity.ringtone.stop();
			// When startTestRecording returns true, the busy notice is shown and the call is never
			// answered.
			if (activity.startTestRecording()) {
				activity.runOnUiThread(new RecordingBusyNotifier(this));
				break;
			}
			try {
				EMClient.getInstance().callManager().answerCall();
			} catch (HyphenateException e) {
				e.printStackTrace();
			}
			break;

		case 4:
		case 3: {
			// Set before the SDK is told, so that the disconnect it reports finds the call ended by me.
			activity.endCallTriggerByMe = true;
			try {
				if (msg.what == 4) {
					EMClient.getInstance().callManager().endCall();
				} else {
					EMClient.getInstance().callManager().rejectCall();
				}
			} catch (HyphenateException e) {
				e.printStackTrace();
			}
			// Audio goes back to normal mode, unmuted, with Bluetooth SCO and the speaker off,
			// even when the SDK call above threw.
			AudioManager audioManager = activity.audioManager;
			audioManager.setMode(AudioManager.MODE_NORMAL);
			audioManager.setMicrophoneMute(false);
			audioManager.stopBluetoothSco();
			audioManager.setBluetoothScoOn(false);
			audioManager.setSpeakerphoneOn(false);
			if (msg.what == 4) {
				// Only ending quits the HandlerThread. After a reject its looper keeps taking
				// messages.
				activity.handlerThread.quit();
			}
		}
			break;

		case 5:
			break;

		case 6:
			if (activity.soundPool != null)
				// 停止回铃声
				activity.soundPool.stop(activity.streamID);
			// For callType 0, the pending endCallRunnable is cancelled once the call is running.
			if (activity.callType == 0) {
				removeCallbacks(activity.endCallRunnable);
				if (activity.startTestRecording()) {
					activity.runOnUiThread(new RecordingBusyRunnable(this));
				}
			}
			break;

		default:
			break;
		}
		super.handleMessage(msg);
	}
}
