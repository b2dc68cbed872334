/*
 * Waits for the splash animation to end, then after a further 900 ms runs SplashJumpRunnable to
 * leave the splash screen; start and repeat events are ignored.
 */
package com.cz2030.coolchat.welcome.activity;

import android.os.Handler;
import android.view.animation.Animation;

class SplashAnimationListener implements Animation.AnimationListener {
	final SplashActivity activity;

	SplashAnimationListener(SplashActivity a) {
		activity = a;
	}

	@Override
	public void onAnimationEnd(Animation arg0) {
		// 动画结束后延迟900毫秒在进行页面跳转
		new Handler().postDelayed(new SplashJumpRunnable(this), 900);

	}

	@Override
	public void onAnimationRepeat(Animation arg0) {

	}

	@Override
	public void onAnimationStart(Animation arg0) {

	}
}
