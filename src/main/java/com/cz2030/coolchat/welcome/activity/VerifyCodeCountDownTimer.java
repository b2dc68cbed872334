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
		activity.sendCodeButton
				.setText("重新发送");
		activity.sendCodeButton.setClickable(true);
	}

	@Override
	public void onTick(long millisUntilFinished) {
		activity.sendCodeButton.setClickable(false);
		activity.sendCodeButton.setText((millisUntilFinished / 1000 + "s后重新发送"));
	}
}
