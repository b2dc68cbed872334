/*
 * When run, sets the search banner pager's current item to index 1, the second page.
 */
package com.cz2030.coolchat.home.nearby.activity;

/**
 * 跳转到第二页的Runnable.
 */
class SecondPageRunnable implements Runnable {

    final CoolSearch search;

	SecondPageRunnable(CoolSearch search){
        this.search = search;
    }
	

    @Override
    public void run() {
        search.bannerPager.setCurrentItem(1);
    }

}
