/*
 * Posted task that moves the search screen's banner pager to index 1, its second page.
 */
package com.cz2030.coolchat.home.nearby.activity;

/**
 * 跳转到第二页的Runnable.
 */
class SecondPageDelayRunnable implements Runnable {
    final CoolSearch search;
	SecondPageDelayRunnable(CoolSearch search){
        this.search = search;
    }

	
    @Override
    public void run() {
        search.bannerPager.setCurrentItem(1);
    }

}
