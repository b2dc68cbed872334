/*
 * Keeps the two page dots of WeiGouWalletActivity in step with its ViewPager, and only
 * onPageSelected does any work.
 */
package com.cz2030.coolchat.home.personalhomepage.activity;

import android.support.v4.view.ViewPager;

import com.cz2030.coolchat.R;

/**
 * Moves the selected dot to the page shown.
 */
class WalletPageChangeListener implements ViewPager.OnPageChangeListener {
	final WeiGouWalletActivity activity;

	WalletPageChangeListener(WeiGouWalletActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		// Page 0 lights locatorOne, and every other position, for example 1, lights locatorTwo, so
		// only two dots are ever told apart.
		if (position == 0) {
			activity.locatorOne.setImageResource(R.drawable.point_select);
			activity.locatorTwo.setImageResource(R.drawable.point_normal);
		} else {
			activity.locatorOne.setImageResource(R.drawable.point_normal);
			activity.locatorTwo.setImageResource(R.drawable.point_select);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
