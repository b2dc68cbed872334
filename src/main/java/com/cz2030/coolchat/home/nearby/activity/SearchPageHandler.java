/*
 * Sets the banner pager to the page index carried in the message's what code, so a background
 * thread can request a page by posting a message.
 */
package com.cz2030.coolchat.home.nearby.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Handler与Banner的页面滑动通知.
 */
class SearchPageHandler extends Handler {
    final CoolSearch search;
	/**
	 * 构造方法
	 * 
	 * @param search
	 *            必须为{@link CoolSearch}的子类
	 */
	SearchPageHandler(final CoolSearch search) {
        this.search = search;
    }

	@Override
	public void handleMessage(Message msg) {
		search.bannerPager.setCurrentItem(msg.what);
	}
}
