package com.cz2030.coolchat.home.conversationlist.activity;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.common.BaseActivity;

public class GiftExchangeActicity extends BaseActivity {
	@Override
	protected void a() {
		setContentView(R.layout.activity_gift_exchange);
	}

	@Override
	protected void b() {
	}

	@Override
	protected void c() {
	}

	@Override
	protected void d() {
	}
}
