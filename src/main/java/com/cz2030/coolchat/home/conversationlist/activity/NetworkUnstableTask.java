/*
 * Shows the video call screen's network status line with text picked from the call error:
 * ERROR_NO_DATA gives the no-call-data string, and any other error gives network-unstable.
 */
package com.cz2030.coolchat.home.conversationlist.activity;

import android.view.View;

import com.cz2030.coolchat.R;
import com.hyphenate.chat.EMCallStateChangeListener.CallError;

class NetworkUnstableTask implements Runnable {
	final CallStateListener parent;
	private final CallError error;

	NetworkUnstableTask(CallStateListener callStateListener, CallError error) {
		this.parent = callStateListener;
		this.error = error;
	}

	@Override
	public void run() {
		this.parent.activity.networkStatusText.setVisibility(View.VISIBLE);
		this.parent.activity.networkStatusText.setText(error == CallError.ERROR_NO_DATA ? R.string.no_call_data : R.string.network_unstable);
	}
}
