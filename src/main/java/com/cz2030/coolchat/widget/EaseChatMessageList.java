/*
 * A pull-to-refresh list of one conversation's messages. The constructor inflates the layout and
 * keeps the nick and bubble attributes; init passes them to a new MessageListAdapter. The refresh
 * calls and setShowUserNick do nothing to the list before init, while getItem and
 * setItemClickListener use the adapter without a check.
 */
package com.cz2030.coolchat.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.StyleableIds;
import com.cz2030.coolchat.home.conversationlist.adapter.MessageListAdapter;
import com.cz2030.coolchat.widget.chat.ChatInputMenu;
import com.hyphenate.chat.EMMessage;

/**
 * The messages of one conversation in a pull-to-refresh list. init() must run before the other
 * list calls.
 */
public class EaseChatMessageList extends RelativeLayout {
	protected ListView listView;
	protected SwipeRefreshLayout swipeRefreshLayout;
	protected MessageListAdapter messageAdapter;
	private boolean showUserNick;
	private Drawable myBubbleBackground;
	private Drawable otherBubbleBackground;

	public EaseChatMessageList(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray ta = context.obtainStyledAttributes(attrs, StyleableIds.EaseChatMessageList);
		// Nicks default to hidden; a bubble drawable is null when its attribute is absent.
		showUserNick = ta.getBoolean(StyleableIds.EaseChatMessageList_msgListShowUserNick, false);
		myBubbleBackground = ta.getDrawable(StyleableIds.EaseChatMessageList_msgListMyBubbleBackground);
		otherBubbleBackground = ta.getDrawable(StyleableIds.EaseChatMessageList_msgListOtherBubbleBackground);
		ta.recycle();
		LayoutInflater.from(context).inflate(R.layout.ease_widget_chat_message_list, this);
		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.chat_swipe_layout);
		listView = (ListView) findViewById(R.id.list);
	}

	/**
	 * @param chatType 1 single chat, 2 group chat
	 * @param customChatRowProvider rows for custom messages, or null
	 */
	public void init(String toChatUsername, int chatType, ChatInputMenu customChatRowProvider) {
		messageAdapter = new MessageListAdapter(getContext(), toChatUsername, chatType, listView);
		messageAdapter.setShowSender(showUserNick);
		messageAdapter.setRightBubble(myBubbleBackground);
		messageAdapter.setLeftBubble(otherBubbleBackground);
		messageAdapter.setCustomProvider(customChatRowProvider);
		listView.setAdapter(messageAdapter);
		// The first load goes straight to the newest message.
		refreshSelectLast();
	}

	public void refresh() {
		if (messageAdapter != null) {
			messageAdapter.refresh();
		}
	}

	/** Reloads and shows the newest message. */
	public void refreshSelectLast() {
		if (messageAdapter != null) {
			messageAdapter.scheduleRefresh();
		}
	}

	/** Reloads and shows the message at position. */
	public void refreshSeekTo(int position) {
		if (messageAdapter != null) {
			messageAdapter.scrollTo(position);
		}
	}

	/** The position of the first message in view. */
	public int getCurrentItem() {
		// The adapter position of the top visible row.
		return listView.getFirstVisiblePosition();
	}

	public EMMessage getItem(int position) {
		return messageAdapter.getMessage(position);
	}

	public void setShowUserNick(boolean showUserNick) {
		// Kept in the field as well, so an adapter made by a later init also gets it.
		this.showUserNick = showUserNick;
		if (messageAdapter != null) {
			messageAdapter.setShowSender(showUserNick);
		}
	}

	public void setItemClickListener(MessageListItemClickListener listener) {
		// No null check here, unlike the refresh calls, so init must come first.
		messageAdapter.setItemListener(listener);
	}

	public ListView getListView() {
		return listView;
	}

	public SwipeRefreshLayout getSwipeRefreshLayout() {
		return swipeRefreshLayout;
	}
}
