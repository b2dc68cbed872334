/*
 * Loads the next page of nearby people when the list reaches its end.
 */
package com.cz2030.coolchat.home.nearby.activity;

import com.cz2030.coolchat.widget.OnLoadListener;

class NearPersonLoadListener implements OnLoadListener {
	final NearPersonActivity activity;

	NearPersonLoadListener(NearPersonActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore() {
		this.activity.pageNo = 1 + this.activity.pageNo;
		// The refresh listener sets this same flag to true and restarts at page 1, so the flag is
		// how the two load paths differ.
		this.activity.isLoading = false;
		this.activity.loadNearPersons();
	}
}
