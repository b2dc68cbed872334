/*
 * Holds the left card views of one partner row and the PartnerAdapter that created it, with no
 * logic of its own.
 */
package com.cz2030.coolchat.home.nearby.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 缘分列表一项的控件持有者
 */
class PartnerViewHolder {
	PartnerViewHolder(PartnerAdapter adapter) {
		this.adapter = adapter;
	}

	final PartnerAdapter adapter;
	LinearLayout leftItemLayout;
	ImageView leftAvatar;
	TextView leftName, leftAge, leftSex, leftHeight, leftDegree, leftJob;
}
