/*
 * Opens the CoolSearch activity when the search icon set up in NearPersonFragment.initViews is
 * tapped, starting it from the fragment's host activity.
 */
package com.cz2030.coolchat.home.nearby.fragment;

import android.view.View;

import com.cz2030.coolchat.home.nearby.activity.CoolSearch;
import com.cz2030.coolchat.util.ActivityNavigator;

class SearchClickListener implements View.OnClickListener{
	final NearPersonFragment fragment;

	SearchClickListener(final NearPersonFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onClick(View arg0) {
		ActivityNavigator.startActivity(fragment.getActivity(), CoolSearch.class);
	}
}
