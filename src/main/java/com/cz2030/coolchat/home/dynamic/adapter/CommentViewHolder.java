/*
 * Plain container for the widgets of one comment row; it has no behavior of its own.
 */
package com.cz2030.coolchat.home.dynamic.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.cz2030.coolchat.widget.CircleImagView;

class CommentViewHolder {
	LinearLayout layout;
	TextView nameView;
	TextView extraView;
	TextView timeView;
	TextView contentView;
	CircleImagView avatar;
}
