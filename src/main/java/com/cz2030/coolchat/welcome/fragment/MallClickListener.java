/*
 * Handles the ok-labelled negative button of LoginFragment's error dialog: it dismisses the shared
 * static dialog first, then opens the privilege mall screen from the fragment's activity.
 */
package com.cz2030.coolchat.welcome.fragment;

import android.view.View;
import android.view.View.OnClickListener;

import com.cz2030.coolchat.home.dynamic.activity.PrivilegeMallActivity;
import com.cz2030.coolchat.util.ActivityNavigator;

class MallClickListener implements OnClickListener {
	final LoginFragment fragment;

	MallClickListener(LoginFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
        LoginFragment.dialogBuilder.dismiss();
        ActivityNavigator.startActivity(fragment.getActivity(), PrivilegeMallActivity.class);
	}
}
