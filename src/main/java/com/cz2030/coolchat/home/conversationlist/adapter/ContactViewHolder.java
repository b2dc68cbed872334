/*
 * Caches one contact row's avatar, name and section-header views for reuse.
 */
package com.cz2030.coolchat.home.conversationlist.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ContactViewHolder
{
	ImageView avatar;
	TextView nameView;
	TextView headerView;
}
