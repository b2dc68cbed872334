/*
 * Builds the guide screen from messages. When what is 0 and arg1 is 1, the message carries a
 * semicolon-separated list of image URLs. For each URL it adds a full-size ImageView, loaded by
 * ImageLoader, to activity.pages, and a matching dot to pointImages and indicatorLayout; it then
 * attaches NavigationPagerAdapter to the ViewPager. When what is 0 and arg1 is -1, it goes
 * straight to login-or-register. what -1 first records that the guide was seen and then does the
 * same.
 */
package com.cz2030.coolchat.welcome.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.util.ActivityNavigator;
import com.cz2030.coolchat.util.Logger;
import com.nostra13.universalimageloader.core.ImageLoader;

class NavigationHandler extends Handler {

	final NavigationActivity activity;

	NavigationHandler(NavigationActivity a) {
		activity = a;
	}

	@Override
	public void handleMessage(Message msg) {
		ImageView indicator;
		switch (msg.what) {
		case -1:
			// Writing First as false to the "config" preferences stores that the guide has been
			// shown; commit writes synchronously before the screen is left.
			SharedPreferences sp = activity.getSharedPreferences(
					"config",
					Context.MODE_PRIVATE);
			Editor editor = sp.edit();
			editor.putBoolean("First", false);
			editor.commit();
			ActivityNavigator.startActivityAndFinish(activity,
					LoginOrRegisterActivity.class);
			break;
		case 0:
			switch (msg.arg1) {
			case 1:// 显示引导图
				String imgUrls = msg.obj.toString();
				Logger.debug(activity.logTag, imgUrls);
				// 将图片的url以分号为分隔符分离开
				activity.guideImageUrls = imgUrls.split(";");
				for (int i = 0, length = activity.guideImageUrls.length; i < length; i++) {
					ImageView image = new ImageView(activity);
					LinearLayout.LayoutParams paramsForImage = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.MATCH_PARENT);
					image.setScaleType(ScaleType.FIT_XY);
					image.setLayoutParams(paramsForImage);
					ImageLoader.getInstance().displayImage(activity.guideImageUrls[i], image);
					// pages and pointImages are appended in step, so index i in each refers to the
					// same guide page; a second message of this kind adds to the existing lists.
					activity.pages.add(image);
					indicator = new ImageView(activity);
					int padding = activity.getResources().getDimensionPixelSize(R.dimen.dp_4);
					indicator.setPadding(padding,padding,padding,padding);
					// Only the first dot starts selected, matching the ViewPager's initial
					// position 0.
					if (i == 0) {
						indicator
								.setImageResource(R.drawable.point_select);
					} else {
						indicator
								.setImageResource(R.drawable.point_normal);
					}
					activity.pointImages.add(indicator);
					activity.indicatorLayout.addView(indicator);
				}
				// The adapter is attached only after all pages exist because its getCount reads
				// pages.size().
				activity.viewPager.setAdapter(new NavigationPagerAdapter(activity));
				break;
			case -1:
				ActivityNavigator.startActivityAndFinish(activity,
						LoginOrRegisterActivity.class);
				break;
			}
			break;

		}

	}
};
