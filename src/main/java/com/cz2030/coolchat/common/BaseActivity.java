/*
 * Base for the app's activities. onCreate runs the subclass hooks in a fixed order: initView,
 * initData, initListener, then initEvent. onResume records the activity in CurrentActivityHolder.
 * Both back paths cancel the last HttpManager request before finishing.
 */
package com.cz2030.coolchat.common;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.cz2030.coolchat.http.HttpManager;

public abstract class BaseActivity extends Activity {
	/**
	 * The base class never reads this flag; subclasses set it and query it through the accessors
	 * below.
	 */
	private boolean dataLoaded = false;

	protected abstract void initData();

	public void setDataLoaded(boolean dataLoaded) {
		this.dataLoaded = dataLoaded;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 在BaseActivity里，所有的Activity都会知晓它们的启动函数
		super.onCreate(savedInstanceState);
		initView();
		initData();
		initListener();
		initEvent();
	}

	protected abstract void initView();

	protected abstract void initListener();

	protected abstract void initEvent();

	public boolean isDataLoaded() {
		return dataLoaded;
	}

	@Override
	protected void onResume() {
		CurrentActivityHolder.getInstance().setCurrentActivity(this);
		super.onResume();
	}

	/**
	 * 返回按钮点击的回调方法
	 */
	public void back(View v) {
        HttpManager.cancelRequest();
		finish();

	}

	/**
	 * 物理按钮点击的回调方法
	 */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        HttpManager.cancelRequest();
        finish();
    }


}
