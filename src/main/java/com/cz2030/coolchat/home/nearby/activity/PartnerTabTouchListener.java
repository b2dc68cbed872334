/*
 * Switches the partner detail screen between its basic info tab and its partner requirements tab
 * when a touch is released, selecting one tab and showing only its container.
 */
package com.cz2030.coolchat.home.nearby.activity;

import android.view.MotionEvent;
import android.view.View;

import com.cz2030.coolchat.R;

/**
 * 选项卡触摸事件
 */
class PartnerTabTouchListener implements View.OnTouchListener {
    final BasePartnerInfoActivity activity;
	/**
	 * 构造方法
	 * 
	 * @param activity 必须为{@link BasePartnerInfoActivity}的子类
	 */
	PartnerTabTouchListener(final BasePartnerInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int viewId = v.getId();
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// Touching the tab that is already selected does nothing, and any other view id leaves
			// the state unchanged.
			if (!v.isSelected()) {
				if (viewId == R.id.base_info_view) {
					// 显示基本信息
					activity.baseInfoTab.setSelected(true);
					activity.requestInfoTab.setSelected(false);
					activity.baseInfoContainer.setVisibility(View.VISIBLE);
					activity.requestInfoContainer.setVisibility(View.GONE);
				} else if (viewId == R.id.request_info_view) {
					// 显示择偶要求
					activity.baseInfoTab.setSelected(false);
					activity.requestInfoTab.setSelected(true);
					activity.baseInfoContainer.setVisibility(View.GONE);
					activity.requestInfoContainer.setVisibility(View.VISIBLE);
				}
			}
		}
		// Returning false leaves the event unconsumed, so the view's own click and press handling
		// still run.
		return false;
	}
}
