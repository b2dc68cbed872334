/*
 * Toasts that the other party paused video, using the call listener's activity as context. A toast
 * needs a looper thread, so this runs on the UI thread.
 */
package com.cz2030.coolchat.home.conversationlist.activity;

import android.widget.Toast;

import com.cz2030.coolchat.R;

class VideoPauseTask implements Runnable {
	final CallStateListener parent;

	VideoPauseTask(CallStateListener callStateListener) {
		this.parent = callStateListener;
	}

	@Override
	public void run() {
		Toast.makeText(this.parent.activity, R.string.The_other_party_paused_video, Toast.LENGTH_SHORT).show();
	}
}
