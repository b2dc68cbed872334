/*
 * Hosts ApplicationSettingsFragment in a frame container and sends both the toolbar back action
 * and the system back key through onBackPressed, so a nested fragment can be popped before the
 * activity closes.
 */
package com.cz2030.coolchat.home.personalhomepage.activity;

import android.view.View;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.common.BaseActivity;
import com.cz2030.coolchat.home.personalhomepage.fragment.ApplicationSettingsFragment;

public class ApplicationSettingsActivity extends BaseActivity {

	private ApplicationSettingsFragment settingsFragment=new ApplicationSettingsFragment();
	
	
	@Override
	protected void initView() {
		setContentView(R.layout.activity_frame_layout);
	}


	@Override
	protected void initData() {
		getFragmentManager().beginTransaction().replace(R.id.fragmentContainer, settingsFragment).commit();
	}


	@Override
	protected void initListener() {
		
	}


	@Override
	protected void initEvent() {
		
	}

	@Override
	public void back(View v) {
		onBackPressed();
	}
	@Override
	public void onBackPressed() {
		// pop the inner fragment first, finish the activity otherwise
		if(isDataLoaded()){
			getFragmentManager().popBackStack();
			// Clearing the flag makes the next back press finish the activity instead of popping
			// again.
			setDataLoaded(false);
		}else{
			super.onBackPressed();
		}
	}

}
