/*
 * Hosts FunctionPermissionFragment in the frame layout's container and clears BitmapLoader's
 * shared selected-image list when the view is created. Back presses, including the back(View)
 * button, pop the fragment back stack while the inherited data-loaded flag is set, then clear that
 * flag; otherwise they fall through to the inherited back handling.
 */
package com.cz2030.coolchat.home.personalhomepage.activity;

import android.view.View;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.common.BaseActivity;
import com.cz2030.coolchat.home.personalhomepage.fragment.FunctionPermissionFragment;
import com.cz2030.coolchat.util.BitmapLoader;

public class FunctionPermissionActivity extends BaseActivity{
	private FunctionPermissionFragment permissionFragment = new FunctionPermissionFragment();
	@Override
	protected void initView() {
		setContentView(R.layout.activity_frame_layout);
		/*
		 * 清空选中图片
		 */
		if (BitmapLoader.selectedImages != null
				&& BitmapLoader.selectedImages.size() > 0) {
			BitmapLoader.selectedImages.clear();
		}

	}

	@Override
	protected void initData() {
		getFragmentManager().beginTransaction()
				.replace(R.id.fragmentContainer, permissionFragment).commit();
	}


	@Override
	protected void initListener() {

	}

	@Override
	protected void initEvent() {

	}

	@Override
	public void onBackPressed() {
		if (isDataLoaded()) {
			getFragmentManager().popBackStack();
			// Clearing the flag after popping means the next back press goes to the inherited
			// handling instead of popping again.
			setDataLoaded(false);
		} else {
			super.onBackPressed();
		}

	}
	
	@Override
	public void back(View v) {
		onBackPressed();
	}

}
