/*
 * Splash screen that checks for a new version and fades in its layout before moving on to login or
 * the main screen. initView sends the version request with GetRequest, whose reply goes to
 * SplashUpdateHandler. initData reads "First" from the "config" preferences and starts a 2-second
 * fade from 0.3 to full opacity, with SplashAnimationListener given this activity. navigateToLogin
 * passes hasUpdate and versionModel to LoginOrRegisterActivity, so they should be set before it
 * runs.
 */
package com.cz2030.coolchat.welcome.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.common.BaseActivity;
import com.cz2030.coolchat.http.GetRequest;
import com.cz2030.coolchat.im.ChatSdkHelper;
import com.cz2030.coolchat.main.MainActivity;
import com.cz2030.coolchat.model.PreferenceModel;
import com.cz2030.coolchat.model.VersionModel;
import com.cz2030.coolchat.util.PreferenceUtil;

/**
 * 闪屏activity
 *
 */
public class SplashActivity extends BaseActivity {
	private View splashRoot;
	private AlphaAnimation fadeAnimation;
	private SharedPreferences preferences;
	VersionModel versionModel;
	String token;
	private String logTag = SplashActivity.class.getSimpleName();
	//判断参数，观察是否是第一次启动
	boolean isFirstLaunch = false, hasUpdate = false;
	//处理更新事件
	@SuppressLint("NewApi")
	private Handler handler = new SplashUpdateHandler(this);
	
	/**
	 * 跳转至登录界面，并传递版本更新信息
	 */
	final void navigateToLogin() {
		// "update" and "model" are the extra keys LoginOrRegisterActivity reads in initView.
		startActivity(new Intent(this, LoginOrRegisterActivity.class).putExtra("update", hasUpdate).putExtra("model",
				versionModel));
		overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
		finish();
	}

	/**
	 * 已登录过环信，载入本地数据后直接进入主界面
	 */
	final void autoLogin() {
		// Local chat data is loaded before MainActivity starts.
		ChatSdkHelper.getInstance().loadAllData();
		startActivity(new Intent(this, MainActivity.class));
		overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
		finish();
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_splash);
		token = PreferenceUtil.getString(this, PreferenceModel.TOKEN, "");
		//检查是否有版本更新
		checkVersion();
	}

	
	@Override
	protected void initData() {
		splashRoot = findViewById(R.id.splash_root);
		//获取activity启动参数
		preferences = this.getSharedPreferences("config", Context.MODE_PRIVATE);		
		isFirstLaunch = preferences.getBoolean("First", true);
		//设置动画效果，透明度渐变
		fadeAnimation = new AlphaAnimation(0.3f, 1.0f);
		// The fade lasts 2000 ms.
		fadeAnimation.setDuration(2000);
		splashRoot.startAnimation(fadeAnimation);
	}

	
	@Override
	protected void initListener() {
		fadeAnimation.setAnimationListener(new SplashAnimationListener(this));
	}

	
	@Override
	protected void initEvent() {

	}

	/**
	 * 检查是否有版本更新
	 */
	public void checkVersion() {
		new GetRequest("http://login.app.example/AppVersion/compareVersion/1",
				handler);
	}
}
