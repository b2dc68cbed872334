/*
 * Switches a video call screen into the talking state on the UI thread. It silences ringback and
 * ringtone, turns on the speaker and its icon, starts the chronometer, and swaps the incoming-call
 * controls for the in-call ones. It sets answered, which CallDisconnectedTask later passes to
 * disconnectText to choose the call result.
 */
package com.cz2030.coolchat.home.conversationlist.activity;

import android.os.SystemClock;
import android.view.View;

import com.cz2030.coolchat.R;

// 电话接通：停止铃声，打开扬声器，开始计时
class CallAcceptedTask implements Runnable {
	final CallStateListener parent;

	CallAcceptedTask(CallStateListener callStateListener) {
		this.parent = callStateListener;
	}

	@Override
	public void run() {
		VideoCallActivity activity = this.parent.activity;
		if (activity.soundPool != null)
			activity.soundPool.stop(activity.streamID);
		if (activity.ringtone != null)
			activity.ringtone.stop();
		activity.enableSpeaker();
		activity.handsFree = true;
		activity.handsFreeButton.setImageResource(R.drawable.icon_speaker_on);
		activity.chronometer.setVisibility(View.VISIBLE);
		// A base of the current elapsed time makes the chronometer count up from 00:00.
		activity.chronometer.setBase(SystemClock.elapsedRealtime());
		activity.chronometer.start();
		activity.callStateText.setText(R.string.calling);
		activity.callState = CallResult.NORMAL;
		// From here on a disconnect with no matching error is recorded as a normal call.
		activity.answered = true;
		activity.videoTransfer = true;
		activity.recordButton.setVisibility(View.VISIBLE);
		activity.hangupButton.setVisibility(View.VISIBLE);
		activity.voiceControlLayout.setVisibility(View.VISIBLE);
		activity.comingCallLayout.setVisibility(View.INVISIBLE);
	}
}
