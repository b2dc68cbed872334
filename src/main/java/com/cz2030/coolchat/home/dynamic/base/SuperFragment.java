package com.cz2030.coolchat.home.dynamic.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Inflates its layout once and runs the hooks in order: params, views, data, listeners. Later
 * onCreateView calls return the kept view, detached from its old parent.
 */
public abstract class SuperFragment extends Fragment {
	public View rootView;
	public Context context;

	protected abstract int getLayoutId();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (rootView == null) {
			context = getActivity();
			rootView = inflater.inflate(getLayoutId(), container, false);
			initParams();
			initView();
			initData();
			initListener();
		} else if (rootView.getParent() != null) {
			((ViewGroup) rootView.getParent()).removeView(rootView);
		}
		return rootView;
	}

	protected void initParams() {
	}

	protected void initView() {
	}

	protected void initData() {
	}

	protected void initListener() {
	}
}
