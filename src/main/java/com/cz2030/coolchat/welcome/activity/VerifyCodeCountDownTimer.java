/*
 * Shows the resend countdown on timeTextView. Each tick disables clicks and shows the remaining
 * whole seconds, and the finish re-enables the view with a resend label.
 */
package com.cz2030.coolchat.welcome.activity;

import android.os.CountDownTimer;

class VerifyCodeCountDownTimer extends CountDownTimer {
	final EmailVerificationActivity activity;

	public VerifyCodeCountDownTimer(EmailVerificationActivity a,
			long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		activity = a;
	}

	@Override
	public void onFinish() {
		activity.timeTextView
				.setText("重新发送");
		activity.timeTextView.setClickable(true);
	}

	@Override
	public void onTick(long millisUntilFinished) {
		activity.timeTextView.setClickable(false);
		// Integer division floors the value, so 119500 ms remaining shows "119s".
		activity.timeTextView.setText((millisUntilFinished / 1000 + "s后重新发送"));
	}
}
