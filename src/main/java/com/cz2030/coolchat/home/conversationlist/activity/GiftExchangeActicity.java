/*
 * Shows the gift exchange layout and has no data loading, listeners or events of its own.
 */
package com.cz2030.coolchat.home.conversationlist.activity;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.common.BaseActivity;

public class GiftExchangeActicity extends BaseActivity {
	@Override
	protected void initView() {
		setContentView(R.layout.activity_gift_exchange);
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void initListener() {
	}

	@Override
	protected void initEvent() {
	}
}
