/*
 * Sets the video call status text to the connected-to-each-other string. Because it touches a
 * view, it must run on the UI thread.
 */
package com.cz2030.coolchat.home.conversationlist.activity;

import com.cz2030.coolchat.R;

// 双方已经建立连接，等待对方接听
class CallEstablishedTask implements Runnable {
	final CallStateListener parent;

	CallEstablishedTask(CallStateListener callStateListener) {
		this.parent = callStateListener;
	}

	@Override
	public void run() {
		this.parent.activity.callStateText.setText(R.string.Are_connected_to_each_other);
	}
}
