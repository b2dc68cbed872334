/*
 * Shows the user agreement from a raw resource in a scrollable TextView with agree and disagree
 * actions. Disagree closes the screen; agree replaces it with RegisterPersonalActivity.
 */
package com.cz2030.coolchat.welcome.activity;

import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.common.BaseActivity;
import com.cz2030.coolchat.util.ActivityNavigator;

import java.io.IOException;
import java.io.InputStream;

/**
 * 用户协议界面
 *
 */
public class UserAgreementActivity extends BaseActivity implements View.OnClickListener {
	private TextView agreementTextView, disagreeTextView, agreeTextView;
	
	@Override
	protected void initView() {
		setContentView(R.layout.activity_user_agreement);

	}

	
	@Override
	protected void initData() {
		this.agreementTextView = (TextView) findViewById(R.id.agreement_tv);
		// Lets the TextView scroll its own text without a surrounding ScrollView.
		agreementTextView.setMovementMethod(ScrollingMovementMethod.getInstance());
		this.disagreeTextView = (TextView) findViewById(R.id.disagree_tv);
		this.agreeTextView = (TextView) findViewById(R.id.agree_tv);
	}

	
	@Override
	protected void initListener() {
		disagreeTextView.setOnClickListener(this);
		agreeTextView.setOnClickListener(this);
	}

	
	@Override
	protected void initEvent() {
		try {
			InputStream is = getResources().openRawResource(R.raw.agreement);
			// The buffer is sized from available() and filled by one read call, so the text shown
			// is whatever that single read returned.
			int length = is.available();
			byte[] buffer = new byte[length];
			is.read(buffer);
			is.close();
			// Decoded with the platform default charset, which is UTF-8 on Android.
			String agreementText = new String(buffer);
			agreementTextView.setText(agreementText);

		} catch (IOException e) {
			// On an IOException the agreement text is left unset and only the stack trace is
			// printed.
			e.printStackTrace();
		}
	}

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.disagree_tv:
			finish();
			break;
		case R.id.agree_tv:
			ActivityNavigator.startActivityAndFinish(UserAgreementActivity.this, RegisterPersonalActivity.class);
			break;

		}

	}
}
