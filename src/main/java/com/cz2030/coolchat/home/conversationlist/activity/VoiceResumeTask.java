/*
 * Runnable that shows a short toast of the resumed-voice string over the given CallStateListener's
 * activity; Toast.makeText needs a looper thread, such as the main thread, to run on.
 */
package com.cz2030.coolchat.home.conversationlist.activity;

import android.widget.Toast;

import com.cz2030.coolchat.R;

class VoiceResumeTask implements Runnable {
	final CallStateListener parent;

	VoiceResumeTask(CallStateListener callStateListener) {
		this.parent = callStateListener;
	}

	@Override
	public void run() {
		Toast.makeText(this.parent.activity, R.string.The_other_party_resumed_voice, Toast.LENGTH_SHORT).show();
	}
}
