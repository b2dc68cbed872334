/*
 * Builds the shared frame of a chat message row and fills it each time the adapter binds a
 * message. The constructor inflates the received or sent frame by direction, puts the subclass
 * content layout inside the bubble and calls onFindViews. setUpView then stores message, position
 * and listener, fills time, avatar, nick and bubble background, lets the subclass show its content
 * and wires the clicks. Sent messages get a StatusCallback that redraws the send state only while
 * this row still shows that message. The latest received message of a single chat gets a read ack.
 */
package com.cz2030.coolchat.widget.chat;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.home.conversationlist.adapter.MessageListAdapter;
import com.cz2030.coolchat.model.PreferenceModel;
import com.cz2030.coolchat.util.PreferenceUtil;
import com.cz2030.coolchat.widget.MessageListItemClickListener;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation.EMConversationType;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.util.DateUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Date;

/**
 * One message of the chat list: the sent or received frame (time, avatar, nick, send status)
 * around a bubble whose content the subclass fills from the message body. A row is reused for
 * other messages of the same kind and direction, so setUpView shows everything again.
 */
public abstract class ChatRow extends LinearLayout {
	protected final Context context;
	protected final BaseAdapter adapter;
	/**
	 * Replaced on each setUpView; the click listeners and StatusCallback read this field when the
	 * event fires, so they act on the message shown at that moment.
	 */
	protected EMMessage message;
	protected int position;
	protected MessageListItemClickListener itemListener;
	protected TextView timestampView;
	protected ImageView avatarView;
	protected TextView nickView;
	protected View bubbleLayout;
	protected ProgressBar progressBar;
	protected ImageView statusView;

	public ChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
		super(context);
		this.context = context;
		this.message = message;
		this.position = position;
		this.adapter = adapter;
		setOrientation(VERTICAL);
		LayoutInflater inflater = LayoutInflater.from(context);
		// The frame depends on the direction, so a row built here fits only messages of that same
		// direction.
		inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ? R.layout.ease_row_received : R.layout.ease_row_sent, this);
		bubbleLayout = findViewById(R.id.bubble);
		// The content goes inside the bubble view, so bubble clicks cover it, and onFindViews
		// afterwards sees both frame and content views.
		inflater.inflate(getContentLayout(), (ViewGroup) bubbleLayout);
		timestampView = (TextView) findViewById(R.id.timestamp);
		avatarView = (ImageView) findViewById(R.id.iv_userhead);
		nickView = (TextView) findViewById(R.id.tv_userid);
		progressBar = (ProgressBar) findViewById(R.id.progress_bar);
		statusView = (ImageView) findViewById(R.id.msg_status);
		// Runs inside this constructor, before the subclass field initializers; a subclass field
		// given an initializer would overwrite what onFindViews assigned.
		onFindViews();
	}

	/** The layout of the bubble content. */
	protected abstract int getContentLayout();

	/** Looks up the content views (called from the constructor). */
	protected abstract void onFindViews();

	/** Shows the message body in the content views. */
	protected abstract void onSetUpView();

	/** A click on the bubble that the item listener left to the row. */
	protected abstract void onBubbleClick();

	public void setUpView(EMMessage message, int position, MessageListItemClickListener itemListener,
			EMMessage lastReceived, EMConversationType conversationType) {
		this.message = message;
		this.position = position;
		this.itemListener = itemListener;
		// Frame first, then content, then click listeners; each step reads the message and
		// position just stored.
		setUpBaseView();
		onSetUpView();
		setClickListeners();
		if (message.direct() == EMMessage.Direct.SEND) {
			updateSendStatus();
			// A new callback is set on each bind; it compares the row's current message before
			// redrawing, so a rebound row is left alone.
			message.setMessageStatusCallback(new StatusCallback(message));
		} else if (conversationType == EMConversationType.Chat && message == lastReceived && !message.isAcked()) {
			try {
				EMClient.getInstance().chatManager().ackMessageRead(message.getFrom(), message.getMsgId());
			} catch (HyphenateException e) {
				e.printStackTrace();
			}
		}
	}

	private void setUpBaseView() {
		// The time shows on the first message and wherever 30 s passed since the one before.
		EMMessage previous = position == 0 ? null : (EMMessage) adapter.getItem(position - 1);
		// Math.abs ignores which message is older. Example: a previous message at 12:00:00 and
		// this one at 12:00:20 differ by 20 000 ms, under 30 000, so the time is hidden; at
		// 12:00:40 the difference is 40 000 and the time shows.
		if (previous != null && Math.abs(message.getMsgTime() - previous.getMsgTime()) < 30 * 1000) {
			timestampView.setVisibility(View.GONE);
		} else {
			timestampView.setText(DateUtils.getTimestampString(new Date(message.getMsgTime())));
			timestampView.setVisibility(View.VISIBLE);
		}
		String photo;
		if (message.direct() == EMMessage.Direct.SEND) {
			// The own avatar comes from the stored preference, another person's from the icon
			// attribute carried on the message.
			photo = PreferenceUtil.getString(context, PreferenceModel.PHOTO, null);
		} else {
			photo = message.getStringAttribute("icon", null);
		}
		// The literal text "null" is treated the same as a missing photo.
		if (TextUtils.isEmpty(photo) || "null".equals(photo)) {
			avatarView.setImageResource(R.drawable.default_avatar);
		} else {
			ImageLoader.getInstance().displayImage(photo, avatarView);
		}
		// Sender names and custom bubbles apply only under a MessageListAdapter; with any other
		// adapter the nick is left untouched and the layout's bubble stays.
		MessageListAdapter messageAdapter = adapter instanceof MessageListAdapter ? (MessageListAdapter) adapter : null;
		if (nickView != null) {
			if (messageAdapter != null && messageAdapter.isShowSender()) {
				// Falls back to the sender id when the message has no NickName attribute.
				nickView.setText(message.getStringAttribute("NickName", message.getFrom()));
				nickView.setVisibility(View.VISIBLE);
			} else {
				nickView.setVisibility(View.GONE);
			}
		}
		if (messageAdapter != null) {
			Drawable bubble = message.direct() == EMMessage.Direct.SEND ? messageAdapter.getRightBubble() : messageAdapter.getLeftBubble();
			if (bubble != null) {
				// newDrawable from the constant state gives this row its own drawable instance, so
				// bounds and state set here do not change the adapter's drawable used by other
				// rows.
				bubbleLayout.setBackgroundDrawable(bubble.getConstantState().newDrawable());
			}
		}
	}

	/** Shows the progress bar while a sent message is on its way and the failed icon if it failed. */
	protected void updateSendStatus() {
		// Returns early when the inflated frame has no progress bar.
		if (progressBar == null) {
			return;
		}
		EMMessage.Status status = message.status();
		// CREATE and INPROGRESS both count as on the way; any other status hides the bar, and only
		// FAIL shows the failed icon.
		progressBar.setVisibility(status == EMMessage.Status.INPROGRESS || status == EMMessage.Status.CREATE ? View.VISIBLE : View.GONE);
		statusView.setVisibility(status == EMMessage.Status.FAIL ? View.VISIBLE : View.GONE);
	}

	private void setClickListeners() {
		bubbleLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The item listener gets the first say; the row's own onBubbleClick runs when
				// there is no listener or it declines the message.
				if (itemListener == null || !itemListener.shouldHandleMessage(message)) {
					onBubbleClick();
				}
			}
		});
		bubbleLayout.setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				if (itemListener != null) {
					itemListener.onMessageMenu(message);
				}
				// Returning true consumes the long press, so no click follows it.
				return true;
			}
		});
		avatarView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (itemListener != null) {
					// Sent rows report the logged-in user, received rows the sender.
					itemListener.onAvatarClick(message.direct() == EMMessage.Direct.SEND
							? EMClient.getInstance().getCurrentUser() : message.getFrom());
				}
			}
		});
		if (statusView != null) {
			statusView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (itemListener != null) {
						itemListener.onMessageAction(message);
					}
				}
			});
		}
	}

	/** Send progress of one message, shown while this row still shows it. */
	private class StatusCallback implements EMCallBack {
		private final EMMessage sending;

		StatusCallback(EMMessage sending) {
			this.sending = sending;
		}

		private void update() {
			post(new Runnable() {
				@Override
				public void run() {
					// post runs the redraw on the view's UI thread; the identity check skips it
					// when the row was rebound to another message in the meantime.
					if (message == sending) {
						updateSendStatus();
					}
				}
			});
		}

		@Override
		public void onSuccess() {
			update();
		}

		@Override
		public void onError(int code, String error) {
			// Success and error both redraw from message.status(), which decides what shows.
			update();
		}

		@Override
		public void onProgress(int progress, String status) {
		}
	}
}
