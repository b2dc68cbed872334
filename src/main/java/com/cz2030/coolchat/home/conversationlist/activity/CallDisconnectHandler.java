package com.cz2030.coolchat.home.conversationlist.activity;

import android.os.Handler;
import android.os.Looper;

/**
 * Closes a call screen 200 ms after the call dropped, through DisconnectRunnable. It runs on the
 * main looper, since the call thread may already have quit.
 */
class CallDisconnectHandler extends Handler {
	final ActivityHolder holder;

	CallDisconnectHandler(ActivityHolder holder) {
		super(Looper.getMainLooper());
		this.holder = holder;
	}

	void schedule() {
		postDelayed(new DisconnectRunnable(this), 200);
	}
}
