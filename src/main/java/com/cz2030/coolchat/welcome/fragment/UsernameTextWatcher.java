/*
 * Watches the username field and, on any change, clears the password field and resets the avatar,
 * reading those views straight from LoginFragment.
 */
package com.cz2030.coolchat.welcome.fragment;

import android.text.Editable;
import android.text.TextWatcher;

import com.cz2030.coolchat.R;

/**
 * 账号改变时清空密码并恢复默认头像
 */
class UsernameTextWatcher implements TextWatcher {
	final LoginFragment fragment;

	UsernameTextWatcher(LoginFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Runs for every edit, so changing one character already clears the password.
		fragment.passwordInput.setText("");
		fragment.headIcon.setImageResource(R.drawable.default_avatar);
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
