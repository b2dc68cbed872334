/*
 * Restarts the nearby people list from page 1 on pull-to-refresh.
 */
package com.cz2030.coolchat.home.nearby.activity;

import android.view.View;
import com.cz2030.coolchat.widget.OnRefreshListener;

class NearPersonRefreshListener implements OnRefreshListener {
	final NearPersonActivity activity;

	NearPersonRefreshListener(NearPersonActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		this.activity.pageNo = 1;
		this.activity.isLoading = true;
		this.activity.progressBar.setVisibility(View.VISIBLE);
		this.activity.listView.resetHeader();
		// The refresh goes through startLocation rather than calling loadNearPersons directly, so
		// a new location is requested before the list is fetched again.
		this.activity.startLocation();
	}
}
