/*
 * Maps the three radio buttons to the tab indices given to showTab: chat is 1, notice is 2 and
 * video is 3. Any other checked id, including the -1 that RadioGroup reports when the group is
 * cleared, changes nothing.
 */
package com.cz2030.coolchat.home.dynamic.activity;

import android.widget.RadioGroup;

import com.cz2030.coolchat.R;

/**
 * 切换问答、通知、视频三个页面
 */
class LivePlayTabListener implements RadioGroup.OnCheckedChangeListener {
	final LivePlayActivity activity;

	LivePlayTabListener(LivePlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
			case R.id.rb_live_chat:
				activity.showTab(1);
				break;
			case R.id.rb_live_notice:
				activity.showTab(2);
				break;
			case R.id.rb_live_video:
				activity.showTab(3);
				break;
			default:
				break;
		}
	}
}
