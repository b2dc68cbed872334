/*
 * Holds the views of one BlindInfoAdapter row (four buttons, two text views, an image and a
 * container) plus a back reference to that adapter.
 */
package com.cz2030.coolchat.home.personalhomepage.fragment;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * One row of BlindInfoAdapter.
 */
class ItemHolder {
	final BlindInfoAdapter adapter;
	Button firstButton, secondButton, thirdButton, fourthButton;
	TextView titleView, subtitleView;
	ImageView imageView;
	RelativeLayout container;

	ItemHolder(BlindInfoAdapter adapter) {
		this.adapter = adapter;
	}
}
