/*
 * Receives call state changes for a voice call screen. First, on the calling thread, it updates
 * shared flags: ACCEPTED sets inCall, DISCONNNECTED turns off notifications, and both cancel the
 * pending timeout on callHandler. View work then goes to updateViews on the UI thread, which
 * starts the timer and proximity sensor on accept, and on disconnect records the time and result
 * and schedules the close. disconnectText maps a disconnect error to a CallResult and a status
 * text.
 */
package com.cz2030.coolchat.home.conversationlist.activity;

import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.view.View;
import android.widget.Toast;

import com.cz2030.coolchat.R;
import com.hyphenate.chat.EMCallStateChangeListener;

/**
 * Voice counterpart of CallStateListener. Views are only touched on the UI thread.
 */
class VoiceCallStateListener implements EMCallStateChangeListener {
	final VoiceCallActivity activity;

	VoiceCallStateListener(VoiceCallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCallStateChanged(final CallState callState, final CallError error) {
		switch (callState) {
		case ACCEPTED:
			// Removing the timeout once the call is accepted keeps it from firing during a live
			// call.
			activity.callHandler.removeCallbacks(activity.timeoutTask);
			activity.inCall = true;
			break;
		case DISCONNNECTED:
			activity.notificationEnabled = false;
			activity.callHandler.removeCallbacks(activity.timeoutTask);
			break;
		default:
			break;
		}
		// callState and error are final so this runnable can capture them. The flags above are
		// already set when the UI work runs.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				updateViews(callState, error);
			}
		});
	}

	void updateViews(CallState callState, CallError error) {
		switch (callState) {
		case CONNECTING:
			activity.callStateText.setText(activity.connectedMessage);
			break;
		case CONNECTED:
			activity.callStateText.setText(R.string.Are_connected_to_each_other);
			break;
		case ACCEPTED:
			if (activity.soundPool != null)
				activity.soundPool.stop(activity.streamID);
			if (activity.ringtone != null)
				activity.ringtone.stop();
			activity.chronometer.setVisibility(View.VISIBLE);
			activity.chronometer.setBase(SystemClock.elapsedRealtime());
			activity.chronometer.start();
			activity.callStateText.setText(R.string.calling);
			activity.callState = CallResult.NORMAL;
			// The proximity sensor is watched only after the call is accepted.
			activity.sensorManager.registerListener(activity.proximityListener,
					activity.sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY), SensorManager.SENSOR_DELAY_NORMAL);
			break;
		case DISCONNNECTED:
			activity.chronometer.stop();
			// This is read after stop, so callTime holds the final chronometer text.
			activity.callTime = activity.chronometer.getText().toString();
			// inCall is passed as the answered flag, so a call that reached ACCEPTED with no
			// matching error counts as a normal hang-up.
			activity.callStateText.setText(disconnectText(activity, error, activity.hangingUp, activity.inCall));
			new CallDisconnectHandler(activity.callHandler).schedule();
			break;
		case VOICE_PAUSE:
			Toast.makeText(activity, R.string.The_other_party_paused_voice, Toast.LENGTH_SHORT).show();
			break;
		case VOICE_RESUME:
			Toast.makeText(activity, R.string.The_other_party_resumed_voice, Toast.LENGTH_SHORT).show();
			break;
		case NETWORK_UNSTABLE:
			activity.networkStatusText.setVisibility(View.VISIBLE);
			activity.networkStatusText.setText(error == CallError.ERROR_NO_DATA ? R.string.no_call_data : R.string.network_unstable);
			break;
		case NETWORK_NORMAL:
			activity.networkStatusText.setVisibility(View.INVISIBLE);
			break;
		default:
			break;
		}
	}

	/**
	 * Sets the call result that the call record keeps from the disconnect error and returns the
	 * status text for it. Shared with CallDisconnectedTask.
	 */
	static int disconnectText(CallActivity activity, CallError error, boolean hangingUp, boolean answered) {
		// Errors are checked before answered, so a rejected, offline, busy, no-response or
		// version-mismatch error sets that result even for an answered call.
		if (error == CallError.REJECTED) {
			activity.callState = CallResult.BEREFUESD;
			return R.string.The_other_party_has_refused_to;
		} else if (error == CallError.ERROR_UNAVAILABLE) {
			activity.callState = CallResult.OFFLINE;
			return R.string.The_other_is_not_online;
		} else if (error == CallError.ERROR_BUSY) {
			activity.callState = CallResult.BUSY;
			return R.string.The_other_is_on_the_phone;
		} else if (error == CallError.ERROR_NORESPONSE) {
			activity.callState = CallResult.NORESPONSE;
			return R.string.The_other_party_did_not_answer;
		} else if (error == CallError.ERROR_LOCAL_SDK_VERSION_OUTDATED || error == CallError.ERROR_REMOTE_SDK_VERSION_OUTDATED) {
			activity.callState = CallResult.VERSION_NOT_SAME;
			return R.string.call_version_inconsistent;
		} else if (error == CallError.ERROR_TRANSPORT) {
			// A transport error returns the connect-failure text but leaves callState as it was.
			return R.string.connect_failuer_toast;
		} else if (answered) {
			// With no error matched, an answered call is NORMAL. hangingUp picks the "hang up"
			// text over "other hung up".
			activity.callState = CallResult.NORMAL;
			return hangingUp ? R.string.hang_up : R.string.The_other_is_hang_up;
		} else if (activity.incoming) {
			// For an incoming unanswered call, a reject sent through code 3 sets
			// endCallTriggerByMe, which gives REFUESD. Otherwise the result is UNANSWERED.
			activity.callState = activity.endCallTriggerByMe ? CallResult.REFUESD : CallResult.UNANSWERED;
			return activity.endCallTriggerByMe ? R.string.Refused : R.string.did_not_answer;
		} else {
			// For an outgoing unanswered call, hanging up here gives CANCED. Otherwise the result
			// is NORESPONSE.
			activity.callState = hangingUp ? CallResult.CANCED : CallResult.NORESPONSE;
			return hangingUp ? R.string.Has_been_cancelled : R.string.The_other_party_did_not_answer;
		}
	}
}
