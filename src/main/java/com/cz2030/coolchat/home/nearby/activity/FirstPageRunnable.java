/*
 * Posted task that moves the search screen's banner pager back to its first page, index 0.
 */
package com.cz2030.coolchat.home.nearby.activity;

/**
 * 回滚到第一页的Runnable.
 */
class FirstPageRunnable implements Runnable {

    final CoolSearch search;

    FirstPageRunnable(CoolSearch search){
        this.search = search;
    }

    @Override
    public void run() {
        search.bannerPager.setCurrentItem(0);
    }

}
