/*
 * Restarts the house list at page 0, so the next showList clears the old items and resets the
 * header.
 */
package com.cz2030.coolchat.home.nearby.activity;

import com.cz2030.coolchat.widget.OnRefreshListener;

class SearchHouseRefreshListener implements OnRefreshListener {
	final SearchHouseActivity activity;
	
	SearchHouseRefreshListener (SearchHouseActivity activity) {
		 this.activity = activity;
	}
	
	@Override
	public void onRefresh() {
		activity.page = 0;
		activity.onLoadSkipped();
	}

}
