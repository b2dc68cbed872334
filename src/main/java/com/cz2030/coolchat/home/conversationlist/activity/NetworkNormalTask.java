/*
 * Hides the video call screen's network status line. Because it sets a view, it must run on the UI
 * thread.
 */
package com.cz2030.coolchat.home.conversationlist.activity;

import android.view.View;

class NetworkNormalTask implements Runnable {
	final CallStateListener parent;

	NetworkNormalTask(CallStateListener callStateListener) {
		this.parent = callStateListener;
	}

	@Override
	public void run() {
		this.parent.activity.networkStatusText.setVisibility(View.INVISIBLE);
	}
}
