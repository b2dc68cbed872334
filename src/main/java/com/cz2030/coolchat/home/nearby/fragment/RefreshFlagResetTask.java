/*
 * Posted five minutes after each successful load; setting needsRefresh makes the next resume or
 * show reload.
 */
package com.cz2030.coolchat.home.nearby.fragment;

class RefreshFlagResetTask implements Runnable{
	final NearPersonFragment fragment;

	RefreshFlagResetTask(final NearPersonFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void run() {
		fragment.needsRefresh = true;
	}
}
