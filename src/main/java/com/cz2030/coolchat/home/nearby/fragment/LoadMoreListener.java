/*
 * Loads the next page of the list. It requests with the last known coordinates and does not take a
 * new location fix.
 */
package com.cz2030.coolchat.home.nearby.fragment;

import com.cz2030.coolchat.widget.OnLoadListener;

class LoadMoreListener implements OnLoadListener{
	final NearPersonFragment fragment;

	LoadMoreListener(final NearPersonFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onLoadMore() {
		// If this load fails, NearPersonHandler decrements pageNo again, so the same page is
		// requested next time.
		fragment.pageNo++;
		// false tells NearPersonHandler to append the reply rather than replace the list.
		fragment.isRefresh = false;
		fragment.loadNearPersons();
	}
}
