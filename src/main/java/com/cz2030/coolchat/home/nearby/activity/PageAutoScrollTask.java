/*
 * Runs on the timer thread, so it only posts the next page index as a message code to the search
 * screen's handler; for example, from page 1 it posts 2.
 */
package com.cz2030.coolchat.home.nearby.activity;

import java.util.TimerTask;

/**
 * 切换Banner页面的定时任务.
 */
class PageAutoScrollTask extends TimerTask {
    final CoolSearch search;
	/**
	 * 构造函数
	 * @param search  必须为{@link CoolSearch}的子类
	 */
	PageAutoScrollTask(final CoolSearch search){
        this.search = search;
    }
	@Override
	public void run() {
		int position = search.bannerPager.getCurrentItem();
		search.handler.sendEmptyMessage(position + 1);
	}
}
