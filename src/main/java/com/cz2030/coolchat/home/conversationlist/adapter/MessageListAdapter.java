/*
 * Backs a chat screen's list with the messages of one SDK conversation, fetched or created in the
 * constructor. The message array is filled only when MessageHandler handles message 0. The list
 * therefore stays empty until refresh, scrollTo or scheduleRefresh queues a reload, and getCount,
 * getMessage and getItemViewType all read that array. Each row is a ChatRow subclass picked by
 * message type, or a custom row from customProvider. getItemViewType gives a matching type number
 * so recycled rows return to the same kind of message.
 */
package com.cz2030.coolchat.home.conversationlist.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.cz2030.coolchat.util.MessageFactory;
import com.cz2030.coolchat.widget.MessageListItemClickListener;
import com.cz2030.coolchat.widget.chat.BigExpressionRow;
import com.cz2030.coolchat.widget.chat.ChatInputMenu;
import com.cz2030.coolchat.widget.chat.ChatRow;
import com.cz2030.coolchat.widget.chat.FileRow;
import com.cz2030.coolchat.widget.chat.ImageRow;
import com.cz2030.coolchat.widget.chat.LocationRow;
import com.cz2030.coolchat.widget.chat.TextRow;
import com.cz2030.coolchat.widget.chat.VideoRow;
import com.cz2030.coolchat.widget.chat.VoiceRow;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMConversation.EMConversationType;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMMessage.Direct;
import com.hyphenate.chat.EMMessage.Type;

public class MessageListAdapter extends BaseAdapter {

	private Context context;

	private Drawable leftBubble, rightBubble;

	private MessageListItemClickListener itemListener;
	private ChatInputMenu customProvider;

	ListView listView;
	private boolean compactMode;
	private boolean showSender;

	EMConversation conversation;
	/**
	 * Most recent received message, set by MessageHandler on each reload and passed to every row's
	 * setUpView.
	 */
	EMMessage lastReceived;
	private String conversationId;
	private EMConversationType conversationType;
	/**
	 * Null until the first reload; getCount treats null as zero rows.
	 */
	EMMessage[] messages = null;
	/**
	 * Created during field initialization, so it binds to the looper of the thread constructing
	 * the adapter.
	 */
	Handler handler = new MessageHandler(this);

	public MessageListAdapter(Context context, String conversationId, int chatType, ListView listView) {
		this.context = context;

		this.listView = listView;
		this.conversationId = conversationId;
		// The true argument in the conversation lookup below asks the SDK to create the
		// conversation when it does not exist yet.
		this.conversationType = MessageFactory.getConversationType(chatType);
		// 获取当前会话
		conversation = EMClient.getInstance().chatManager().getConversation(conversationId,
				MessageFactory.getConversationType(chatType), true);
	}

	protected ChatRow createRow(Context context, EMMessage message, int position) {
		ChatRow row = null;
		// A custom row wins whenever customProvider returns non-null for this message; otherwise
		// the message type decides.
		if (customProvider != null && customProvider.getCustomChatRow(message, position, this) != null) {
			row = customProvider.getCustomChatRow(message, position, this);
		} else {
			switch (message.getType()) {
			case TXT:
				// Text messages flagged em_is_big_expression become big-emoji rows; types without
				// a case fall back to a text row.
				if (message.getBooleanAttribute("em_is_big_expression", false)) {
					row = new BigExpressionRow(context, message, position, this);
				} else {
					row = new TextRow(context, message, position, this);
				}
				break;
			case IMAGE:
				row = new ImageRow(context, message, position, this);
				break;
			case VIDEO:
				row = new VideoRow(context, message, position, this);
				break;
			case LOCATION:
				row = new LocationRow(context, message, position, this);
				break;
			case VOICE:
				row = new VoiceRow(context, message, position, this);
				break;
			case FILE:
				row = new FileRow(context, message, position, this);
				break;
			default:
				row = new TextRow(context, message, position, this);
				break;
			}
		}
		return row;
	}

	public void refresh() {
		// Skips when a reload is already queued, so bursts of refresh calls collapse into one.
		if (handler.hasMessages(0))
			return;
		Message msg = handler.obtainMessage(0);
		handler.sendMessage(msg);
	}

	public void scrollTo(int position) {
		// The reload is queued before the scroll, so the position refers to the updated array when
		// the scroll runs.
		handler.sendMessage(handler.obtainMessage(0));
		Message msg = handler.obtainMessage(2);
		msg.arg1 = position;
		handler.sendMessage(msg);
	}

	public void setLeftBubble(Drawable leftBubble) {
		this.leftBubble = leftBubble;
	}

	public void setItemListener(MessageListItemClickListener itemListener) {
		this.itemListener = itemListener;
	}

	public void setCustomProvider(ChatInputMenu customProvider) {
		this.customProvider = customProvider;
	}

	public void setShowSender(boolean showSender) {
		this.showSender = showSender;
	}

	public EMMessage getMessage(int position) {
		if (messages == null || position >= messages.length)
			return null;
		return messages[position];
	}

	public void scheduleRefresh() {
		// Drops pending reloads and scroll-to-end requests, then queues both 100 ms later.
		// Repeated calls within 100 ms therefore end in a single reload followed by one scroll to
		// the last message.
		handler.removeMessages(0);
		handler.removeMessages(1);
		handler.sendEmptyMessageDelayed(0, 100);
		handler.sendEmptyMessageDelayed(1, 100);
	}

	public void setRightBubble(Drawable rightBubble) {
		this.rightBubble = rightBubble;
	}

	public void setCompactMode(boolean compact) {
		compactMode = compact;
	}

	public boolean isShowSender() {
		return showSender;
	}

	public boolean isCompactMode() {
		return compactMode;
	}

	public Drawable getLeftBubble() {
		return leftBubble;
	}

	public Drawable getRightBubble() {
		return rightBubble;
	}

	@Override
	public int getCount() {
		return messages == null ? 0 : messages.length;
	}

	@Override
	public Object getItem(int position) {
		return getMessage(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// Built-in kinds use 0 to 13, split by direction (a received image is 5, a sent one 2).
		// Custom types are shifted by 13, so custom type 1 becomes 14, and unknown types or
		// missing messages give -1.
		EMMessage message = getMessage(position);
		if (message == null) {
			return -1;
		}
		// check message type
		if (customProvider != null && customProvider.getCustomChatRowType(message) > 0) {
			return customProvider.getCustomChatRowType(message) + 13;
		} else if (message.getType() == Type.TXT) {
			if (message.getBooleanAttribute("em_is_big_expression", false)) {
				return message.direct() == Direct.RECEIVE ? 13 : 12;
			} else {
				return message.direct() == Direct.RECEIVE ? 0 : 1;
			}
		} else if (message.getType() == Type.IMAGE) {
			return message.direct() == Direct.RECEIVE ? 5 : 2;
		} else if (message.getType() == Type.LOCATION) {
			return message.direct() == Direct.RECEIVE ? 4 : 3;
		} else if (message.getType() == Type.VOICE) {
			return message.direct() == Direct.RECEIVE ? 7 : 6;
		} else if (message.getType() == Type.VIDEO) {
			return message.direct() == Direct.RECEIVE ? 9 : 8;
		} else if (message.getType() == Type.FILE) {
			return message.direct() == Direct.RECEIVE ? 11 : 10;
		} else {
			return -1;
		}
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		EMMessage message = getMessage(position);
		// A recycled view is reused as is; the view type from getItemViewType is what makes it
		// match this message's kind.
		ChatRow row = (ChatRow) convertView;
		
		if (convertView == null) {
			row = (ChatRow) createRow(context, message, position);
		}
		row.setUpView(message, position,itemListener , messages == null ? null : lastReceived,
				conversationType);
		
		return row;
	}

	@Override
	public int getViewTypeCount() {
		// With a provider reporting 3 custom types the count is 17, covering built-in 0 to 13 and
		// custom 14 to 16. That requires custom type numbers 1 to 3.
		return customProvider != null && customProvider.getCustomChatRowTypeCount() > 0 ? 14 + customProvider.getCustomChatRowTypeCount() : 14;
	}

}
