/*
 * Shows guide pages in a ViewPager with one indicator dot per page and a start button on the last
 * page. initData requests the guide image list with GetRequest and passes the result to
 * NavigationHandler. onPageSelected updates the dots and the button from pointImages. Tapping
 * start writes "First" = false to the "config" preferences, which SplashActivity reads as
 * isFirstLaunch, and then opens the login screen.
 */
package com.cz2030.coolchat.welcome.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.common.BaseActivity;
import com.cz2030.coolchat.http.GetRequest;
import com.cz2030.coolchat.util.ActivityNavigator;

import java.util.ArrayList;

/**
 * 引导页面
 *
 */
public class NavigationActivity extends BaseActivity implements OnPageChangeListener, View.OnClickListener {
	String logTag = NavigationActivity.class.getSimpleName();
	ViewPager viewPager;
	ArrayList<View> pages = new ArrayList<>();
	String[] guideImageUrls;
	private Handler handler = new NavigationHandler(this);
	LinearLayout indicatorLayout;
	// 存放指示点数组
	ArrayList<ImageView> pointImages = new ArrayList<>();
	private Button startButton;

	
	@Override
	protected void initView() {
		setContentView(R.layout.activity_navigation);
	}

	
	@Override
	protected void initData() {
		viewPager = (ViewPager) findViewById(R.id.viewpage);
		indicatorLayout = (LinearLayout) findViewById(R.id.indicator);
		startButton = (Button) findViewById(R.id.start_Button);
		startButton.setOnClickListener(this);
		// Stays hidden until the last page is selected.
		startButton.setVisibility(View.GONE);
		new GetRequest("http://login.app.example/GuideImg/getGuideImg?type=1", handler);
	}

	
	@Override
	protected void initListener() {
		viewPager.setOnPageChangeListener(this); // 绑定监听器
	}

	
	@Override
	protected void initEvent() {

	}

	
	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	
	@Override
	public void onPageSelected(int arg0) {
		// 获得滚动到的页面下标
		int size = pointImages.size();
		// With 4 dots, selecting index 3 shows the button; any other index hides it again,
		// including swiping back from the last page.
		if (arg0 == size - 1) {
			startButton.setVisibility(View.VISIBLE);
		} else {
			startButton.setVisibility(View.GONE);
		}

		// Exactly one dot, the one at the selected index, shows the selected image.
		for (int i = 0; i < size; i++) {
			// 滚动到哪一页，相应下标的小点设为选中
			if (arg0 == i) {
				pointImages.get(i).setImageResource(R.drawable.point_select);
			} else {
				pointImages.get(i).setImageResource(R.drawable.point_normal);
			}
		}
	}

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.start_Button:
			//点击启动按钮，启动登录界面
			SharedPreferences configPreferences = this.getSharedPreferences("config", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = configPreferences.edit();
			editor.putBoolean("First", false);
			// commit writes synchronously, so the flag is stored before the next activity starts.
			editor.commit();
			ActivityNavigator.startActivityAndFinish(this, LoginOrRegisterActivity.class);
			// Called after the navigation so it applies to that transition.
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			break;

		}
	}


}
