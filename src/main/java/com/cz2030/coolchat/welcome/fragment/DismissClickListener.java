/*
 * Closes the shared error dialog when its positive button is tapped; LoginFragment labels that
 * button cancel.
 */
package com.cz2030.coolchat.welcome.fragment;

import android.view.View;
import android.view.View.OnClickListener;

class DismissClickListener implements OnClickListener {
	final LoginFragment fragment;

	DismissClickListener(LoginFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
        LoginFragment.dialogBuilder.dismiss();
	}
}
