/*
 * Whenever the username field loses focus, asks LoginFragment to look up that account's avatar;
 * gaining focus does nothing.
 */
package com.cz2030.coolchat.welcome.fragment;

import android.view.View;
import android.view.View.OnFocusChangeListener;

class UsernameFocusListener implements OnFocusChangeListener {
	final LoginFragment fragment;

	UsernameFocusListener(LoginFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            fragment.fetchUserInfo();
        }
	}
}
