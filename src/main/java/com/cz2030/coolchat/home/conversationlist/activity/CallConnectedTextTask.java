/*
 * Sets the video call's status text to the "connecting" string; it is posted to the UI thread by
 * the call state listener.
 */
package com.cz2030.coolchat.home.conversationlist.activity;

import com.cz2030.coolchat.R;

// 正在连接对方时更新状态文字
class CallConnectedTextTask implements Runnable {
	final CallStateListener parent;

	CallConnectedTextTask(CallStateListener callStateListener) {
		this.parent = callStateListener;
	}

	@Override
	public void run() {
		this.parent.activity.callStateText.setText(R.string.Are_connected_to_each_other);
	}
}
