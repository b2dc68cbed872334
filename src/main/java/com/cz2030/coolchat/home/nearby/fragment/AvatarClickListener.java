/*
 * Click listener set on the avatar image by NearPersonFragment.initViews; it holds a reference to
 * that fragment.
 */
package com.cz2030.coolchat.home.nearby.fragment;

import android.view.View;

class AvatarClickListener implements View.OnClickListener{
	final NearPersonFragment fragment;

	AvatarClickListener(final NearPersonFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onClick(View arg0) {
	}
}
