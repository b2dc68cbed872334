/*
 * Caches the views of one conversation row, stored as the row's tag, so getView binds them without
 * repeated lookups.
 */
package com.cz2030.coolchat.home.conversationlist.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 会话列表item的view holder
 * 
 */
public class ConversationViewHolder
{
	ImageView avatarView;
	TextView nameView;
	TextView unreadView;
	TextView messageView;
	TextView timeView;
	View stateView;
	RelativeLayout itemLayout;
}
