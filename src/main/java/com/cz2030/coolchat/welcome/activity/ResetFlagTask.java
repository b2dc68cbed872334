/*
 * Timer task that clears LoginOrRegisterActivity.backPressedOnce, so a second back press counts as
 * the double-press exit only if it comes before this task runs.
 */
package com.cz2030.coolchat.welcome.activity;

import java.util.TimerTask;

/**
 * 用来重置两次快速点击退出标志的定时任务
 * 
 */
class ResetFlagTask extends TimerTask {
	final LoginOrRegisterActivity activity;

	ResetFlagTask(LoginOrRegisterActivity a) {
		activity = a;
	}

	@Override
	public void run() {
		// 取消退出
		activity.backPressedOnce = false;
	}

}
