/*
 * Hosts the login or register fragment and handles back presses. initView reads the "update" flag
 * and the "model" VersionModel that SplashActivity.navigateToLogin passes, and shows the update
 * dialog when both are present. Back pops the fragment back stack first; with an empty stack, a
 * second press within two seconds ends the app.
 */
package com.cz2030.coolchat.welcome.activity;

import android.os.Bundle;
import android.widget.Toast;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.common.BaseActivity;
import com.cz2030.coolchat.home.personalhomepage.fragment.ApplicationSettingsFragment;
import com.cz2030.coolchat.model.VersionModel;
import com.cz2030.coolchat.welcome.fragment.LoginOrRegisterFragment;

import java.util.Timer;

/**
 * 登录或注册界面主activity
 *
 */
public class LoginOrRegisterActivity extends BaseActivity {

	private LoginOrRegisterFragment loginFragment = new LoginOrRegisterFragment();
	/**
	 * Set by the first back press. A ResetFlagTask given this activity is scheduled two seconds
	 * later.
	 */
	Boolean backPressedOnce = false;
	private Timer timer;

	
	@Override
	protected void initView() {
		setContentView(R.layout.activity_frame_layout);
		// 接收从闪屏界面传过来的信息
		if (getIntent() != null && getIntent().getExtras() != null) {
			// 获得版本信息
			Bundle bundle = getIntent().getExtras();
			boolean updateable = bundle.getBoolean("update");
			if (updateable) {
				VersionModel versionModel = (VersionModel) getIntent().getSerializableExtra("model");
				if (versionModel != null)
					ApplicationSettingsFragment.showVersionUpdateDialog(LoginOrRegisterActivity.this,
							versionModel);
			}

		}

	}

	
	@Override
	protected void initData() {
		// 显示登录界面
		getFragmentManager().beginTransaction().replace(R.id.fragmentContainer, loginFragment).commit();
	}

	
	@Override
	protected void initListener() {

	}

	
	@Override
	protected void initEvent() {

	}

	/**
	 * 两秒内连续按两次返回键退出程序
	 */
	private void exitApp(){
		if (!backPressedOnce) {
			backPressedOnce = true;
			Toast.makeText(LoginOrRegisterActivity.this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
			// The timer is created once and reused, and each first press schedules another task on
			// it.
			if (timer == null) {
				timer = new Timer();
			}
			timer.schedule(new ResetFlagTask(this), 2 * 1000L);
		} else {
			finish();
			// After finish, System.exit ends the whole process rather than just this activity.
			System.exit(0);
		}
	}

	@Override
	protected void onDestroy() {
		if (timer != null) {
			// Cancelling here drops any pending reset task so none runs after the activity is
			// gone.
			timer.cancel();
			timer = null;
		}
		super.onDestroy();
	}

	/**
	 * 捕捉返回按钮事件，有回退栈时回退上一个界面，否则退出程序
	 */
	
	@Override
	public void onBackPressed() {
		if (getFragmentManager().getBackStackEntryCount() > 0) {
			getFragmentManager().popBackStack();
		} else {
			exitApp();
		}
	}

}
