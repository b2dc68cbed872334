/*
 * Second step of email binding: it shows the email entered on AccountBindingActivity, runs a
 * 120-second countdown, and lets the user resend or submit the code. Both requests read
 * AccountBindingActivity's static fields, so that activity's onClick must have filled them first.
 * Replies go to SendCodeResponseHandler and EmailBindResponseHandler, each given this activity.
 */
package com.cz2030.coolchat.welcome.activity;

import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.common.BaseActivity;
import com.cz2030.coolchat.model.PreferenceModel;
import com.cz2030.coolchat.util.ImageUrlUtil;
import com.cz2030.coolchat.util.Logger;
import com.cz2030.coolchat.util.PreferenceUtil;
import com.cz2030.coolchat.widget.LoadingDialog;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

public class EmailVerificationActivity extends BaseActivity implements View.OnClickListener {
	String logTag = EmailVerificationActivity.class.getSimpleName();
	private EditText codeEditText;
	private Button submitButton;
	private TextView emailTextView;
	TextView timeTextView;
	String token;
	Handler handler = new EmailVerificationHandler(this);
	/**
	 * Created in initData with 120 000 ms in total and 1000 ms ticks. It is cancelled in onDestroy
	 * so it stops ticking once the activity ends.
	 */
	VerifyCodeCountDownTimer countDownTimer;
	LoadingDialog loadingDialog;

	
	@Override
	protected void initView() {
		setContentView(R.layout.activity_email_verification);
	}

	
	@Override
	protected void initData() {
		this.emailTextView = (TextView) findViewById(R.id.showEMail);
		this.timeTextView = (TextView) findViewById(R.id.timeTV);
		this.submitButton = (Button) findViewById(R.id.btn_submmit);
		this.codeEditText = (EditText) findViewById(R.id.codeET);
		emailTextView.setText(AccountBindingActivity.email);
		token = PreferenceUtil.getString(this, PreferenceModel.TOKEN, "");
		countDownTimer = new VerifyCodeCountDownTimer(this, 120 * 1000L, 1000L);
		countDownTimer.start();
	}

	
	@Override
	protected void initListener() {
		// timeTextView also acts as the resend button.
		this.timeTextView.setOnClickListener(this);
		this.submitButton.setOnClickListener(this);

	}

	
	@Override
	protected void initEvent() {

	}

	@Override
	protected void onDestroy() {
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		super.onDestroy();
	}

	
	@Override
	public void onClick(View view) {
		String sign;
		switch (view.getId()) {
		//重新发送验证码
			case R.id.timeTV:
				loadingDialog = new LoadingDialog(this, getString(R.string.isloading));
				loadingDialog.setCanceledOnTouchOutside(false);
				loadingDialog.show();
				AsyncHttpClient requestSender =new AsyncHttpClient();
				requestSender.setTimeout(60 * 1000);
				// Posts the stored URL and parameters unchanged, so the resend carries the sign
				// computed on the binding screen.
				requestSender.post(AccountBindingActivity.emailUrl, AccountBindingActivity.emailParams, 
						new SendCodeResponseHandler(this));
				break;

			//提交验证码
			case R.id.btn_submmit:
				loadingDialog = new LoadingDialog(this, getString(R.string.issubmmiting));
				loadingDialog.setCanceledOnTouchOutside(false);
				loadingDialog.show();
				// phoneNumber is null after the email-only path on AccountBindingActivity. In that
				// case the phone part is dropped from the sign, matching the request built there.
				if (AccountBindingActivity.phoneNumber != null) {
					// The sign order is user id, email, phone, code, "1", fingerprint, key. Unlike
					// the send request, it leaves out the user number.
					sign = ImageUrlUtil.md5(AccountBindingActivity.userId + AccountBindingActivity.email
							+ AccountBindingActivity.phoneNumber + codeEditText.getText().toString().trim() + "1"
							+ AccountBindingActivity.deviceIds + "YOUR_SIGN_KEY");
				} else {
					sign = ImageUrlUtil.md5(AccountBindingActivity.userId + AccountBindingActivity.email
							+ codeEditText.getText().toString().trim() + "1" + AccountBindingActivity.deviceIds
							+ "YOUR_SIGN_KEY");
				}

				RequestParams emailParams = new RequestParams();
				emailParams.put("userId", AccountBindingActivity.userId);
				emailParams.put("email", AccountBindingActivity.email);
				// The mobile field is sent even when it is null on the email-only path.
				emailParams.put("mobile", AccountBindingActivity.phoneNumber);
				emailParams.put("code", codeEditText.getText().toString().trim());
				emailParams.put("region", 1);
				emailParams.put("eids", AccountBindingActivity.deviceIds);
				emailParams.put("sign", sign);
				Logger.debug(logTag, emailParams.toString());
				AsyncHttpClient requestSender1 =new AsyncHttpClient();
				requestSender1.setTimeout(60 * 1000);
				requestSender1.post("https://www.app.example/Account/appValidate", emailParams, 
						new EmailBindResponseHandler(this));
				break;
		}

	}
}
