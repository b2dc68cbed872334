package com.cz2030.coolchat.home.dynamic.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.cz2030.coolchat.common.CurrentActivityHolder;
import com.cz2030.coolchat.http.HttpManager;

/**
 * Sets the layout, then runs the hooks in order: intent data and params, views, data and
 * content, listeners. Two hook name sets are offered; a subclass overrides one of them.
 */
public abstract class SuperActivity extends Activity {
	public Context context;

	protected abstract int getLayoutId();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(getLayoutId());
		initIntentData();
		initParams();
		initViews();
		findViews();
		initData();
		initContent();
		initListeners();
		setListeners();
	}

	protected void initIntentData() {
	}

	protected void initParams() {
	}

	protected void initViews() {
	}

	protected void findViews() {
	}

	protected void initData() {
	}

	protected void initContent() {
	}

	protected void initListeners() {
	}

	protected void setListeners() {
	}

	@Override
	protected void onResume() {
		// Done on every resume, so the holder points at the activity shown last.
		CurrentActivityHolder.getInstance().setCurrentActivity(this);
		super.onResume();
	}

	/**
	 * 返回：取消最近的请求并关闭界面
	 */
	public void goBack() {
		HttpManager.cancelRequest();
		finish();
	}
}
