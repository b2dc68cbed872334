/*
 * Forwards every touch on its view to CoolPartner.handleTouchAction and returns false, so the view
 * still processes the event itself.
 */
package com.cz2030.coolchat.home.nearby.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * 触摸监听
 */
class PartnerTouchListener implements View.OnTouchListener {
    final CoolPartner partner;

	/**
	 * 构造方法
	 * 
	 * @param partner 必须为{@link CoolPartner}的子类
	 */
	PartnerTouchListener(final CoolPartner partner) {
		this.partner = partner;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		partner.handleTouchAction(event);
		return false;
	}
}
