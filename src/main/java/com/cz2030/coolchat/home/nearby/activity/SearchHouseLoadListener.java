/*
 * Requests the next house page by incrementing page, which onLoadSkipped sends as page plus one.
 */
package com.cz2030.coolchat.home.nearby.activity;

import com.cz2030.coolchat.widget.OnLoadListener;

class SearchHouseLoadListener implements OnLoadListener {
	final SearchHouseActivity activity;
	
	SearchHouseLoadListener(SearchHouseActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onLoadMore() {
		activity.page++;
		activity.onLoadSkipped();
	}

}
