/*
 * Screen with a title bar showing a fixed job-search title and a back button, built on
 * SuperActivity's hooks for layout id, view lookup, content setup and listener wiring. The back
 * button and the hardware back key both lead to goBack.
 */
package com.cz2030.coolchat.home.dynamic.activity;

import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.home.dynamic.base.SuperActivity;

public class JobActivity extends SuperActivity {
	
	/** 日志标记 */
	private final String logTag = JobActivity.class.getSimpleName();
	
	private TextView		titleText;			//标题
	private RelativeLayout	backButton;			//返回按钮

	@Override
	protected int getLayoutId() {
		return R.layout.activity_job;
	}
	
	@Override
	protected void initParams() {
		super.initParams();
	}

	@Override
	protected void findViews() {
		super.findViews();
		
		titleText = (TextView) findViewById(R.id.tv_title);
		backButton = (RelativeLayout) findViewById(R.id.btn_back);
	}

	@Override
	protected void initContent() {
		titleText.setText("找工作");
	}

	@Override
	protected void setListeners() {
		super.setListeners();
		
		backButton.setOnClickListener(backClickListener);
	}
	
	/**
	 * Created as a field initializer during construction, so it is already set when setListeners
	 * attaches it.
	 */
	private View.OnClickListener backClickListener = new JobBackClickListener(this);
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the key, so the default back handling does not also run after
		// goBack.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
}
