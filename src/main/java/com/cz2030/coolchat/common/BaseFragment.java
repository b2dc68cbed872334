/*
 * Fragment base that inflates getLayoutId() once, keeps the view in rootView and runs initView
 * only on that first inflation.
 */
package com.cz2030.coolchat.common;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment extends Fragment {
	public View rootView;

	abstract protected int getLayoutId();

	abstract protected void initView();

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Fragment#onCreateView(android.view.LayoutInflater,
	 * android.view.ViewGroup, android.os.Bundle)
	 */
	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		// When the fragment's view is created again, the cached view is returned as it is and
		// initView is not run a second time.
		if (rootView == null) {
			rootView = inflater.inflate(getLayoutId(), container, false);
			initView();
		}
		return rootView;
	}
}
