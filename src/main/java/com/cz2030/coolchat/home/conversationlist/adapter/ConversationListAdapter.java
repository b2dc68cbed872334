/*
 * Turns the chat SDK's conversations into list rows and, while binding each non-group row, stores
 * the peer's nickname and photo in the local ChatDbManager record. getView fills the unread count,
 * last-message digest, time and a failed-send marker, then sets name and avatar. Group rows use
 * the group name and a fixed icon. Other rows take the friend's info text, else the nickname
 * carried on the last message, else the conversation id. friendInfo, nickname and photo carry one
 * row's values between steps and are cleared after each non-group row.
 */
package com.cz2030.coolchat.home.conversationlist.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cz2030.coolchat.AppApplication;
import com.cz2030.coolchat.R;
import com.cz2030.coolchat.db.ChatDbManager;
import com.cz2030.coolchat.model.ConversationModel;
import com.cz2030.coolchat.model.FriendModel;
import com.cz2030.coolchat.model.PreferenceModel;
import com.cz2030.coolchat.util.MessageFactory;
import com.cz2030.coolchat.util.PreferenceUtil;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMConversation.EMConversationType;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMMessage.Direct;
import com.hyphenate.chat.EMMessage.Status;
import com.hyphenate.util.DateUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.cz2030.coolchat.util.al;
public class ConversationListAdapter extends ArrayAdapter
{

	/** 会话列表 */
	private List<EMConversation> conversations;
	/** 所有会话 */
	private List<EMConversation> snapshot;
	/** 会话是否加锁 */
	private boolean snapshotLocked;

	private Context context;
	private String friendInfo = null;
	private String nickname = null;
	private String currentUserId;

	private String userName = null;

	private String photo = null;

	private ImageLoader imageLoader;

	/**
	 * Set when the stored photo or nickname differs from the last message's values; together with
	 * a missing record it decides whether the record is saved.
	 */
	private boolean needsUpdate = false;

	/**
	 * objects is kept by reference as the live list, while snapshot gets its own copy of the
	 * entries present now.
	 */
	public ConversationListAdapter(Context context, int textViewResourceId, List objects)
	{
		super(context, textViewResourceId, objects);
		this.context = context;
		this.conversations = objects;
		snapshot = new ArrayList<EMConversation>();
		snapshot.addAll(objects);
		imageLoader = ImageLoader.getInstance();
		currentUserId = PreferenceUtil.getString(context, PreferenceModel.USERID, "").toLowerCase();
	}

	public EMConversation getConversation(int position)
	{
		// Positions at or past the end return null instead of throwing.
		if (position < conversations.size()) { return conversations.get(position); }
		return null;
	}

	@Override
	public int getCount()
	{
		return conversations.size();
	}

	@Override
	public Object getItem(int position)
	{
		return getConversation(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ConversationViewHolder holder;
		if (convertView == null)
		{
			holder = new ConversationViewHolder();
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.conversation_list_item, parent, false);
			holder.nameView = (TextView) convertView.findViewById(R.id.name);
			holder.unreadView = (TextView) convertView.findViewById(R.id.unread_msg_number);
			holder.messageView = (TextView) convertView.findViewById(R.id.message);
			holder.timeView = (TextView) convertView.findViewById(R.id.time);
			holder.avatarView = (ImageView) convertView.findViewById(R.id.avatar);
			holder.stateView = convertView.findViewById(R.id.msg_state);
			holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.list_itease_layout);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ConversationViewHolder) convertView.getTag();
		}
		EMConversation conversation = getConversation(position);

		userName = conversation.getUserName();

		Log.i("ConvList...", "mUserNmae..." + userName);
		// Only GroupChat rows are handled here; every other conversation type goes through the
		// contact branch below.
		if (conversation.getType() == EMConversationType.GroupChat)
		{
			// 群聊默认头像
			holder.avatarView.setImageResource(R.drawable.group_icon);
			EMGroup group = EMClient.getInstance().groupManager().getGroup(userName);
			holder.nameView.setText(group != null ? group.getGroupName() : userName);
		}
		if (conversation.getUnreadMsgCount() > 0)
		{
			// show unread message count
			holder.unreadView.setText(String.valueOf(conversation.getUnreadMsgCount()));
			holder.unreadView.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.unreadView.setVisibility(View.INVISIBLE);
		}

		// Used below without a null check, so every listed conversation must hold at least one
		// message.
		EMMessage lastMessage = conversation.getLastMessage();

		holder.messageView.setText(al.toSpannable(getContext(), MessageFactory.getMessageDigest(lastMessage, getContext())),
				TextView.BufferType.SPANNABLE);
		holder.timeView.setText(DateUtils.getTimestampString(new Date(lastMessage.getMsgTime())));

		// The failure marker appears only for the user's own messages whose send failed.
		if (lastMessage.direct() == Direct.SEND && lastMessage.status() == Status.FAIL)
		{
			holder.stateView.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.stateView.setVisibility(View.GONE);
		}

		// 设置联系人名字与头像
		if (conversation.getType() != EMConversationType.GroupChat)
		{
			// The id is upper-cased for the friend lookup but passed unchanged to the database
			// calls below.
			FriendModel friend = AppApplication.getInstance().getFriend(userName.toUpperCase());
			if (friend != null && !TextUtils.isEmpty(friend.getUserName()))
			{
				friendInfo = friend.getInfo();

			}
			// A received message carries the sender's own NickName and icon, while a sent one
			// carries the recipient's tousername and touserphoto. Each read defaults to an empty
			// string when the attribute is absent.
			if (lastMessage.direct() != Direct.SEND)
			{
				nickname = lastMessage.getStringAttribute("NickName", "");
				// 从消息中获取聊天好友头像
				photo = lastMessage.getStringAttribute("icon", "");
			}
			else
			{// 自己发出去的消息
				nickname = lastMessage.getStringAttribute("tousername", "");
				photo = lastMessage.getStringAttribute("touserphoto", "");
			}

			boolean hasIt = ChatDbManager.getInstance().hasConversation(userName);
			if (hasIt)
			{
				ConversationModel model = ChatDbManager.getInstance().getConversation(userName);
				// Example: a stored nickname A with a message nickname B triggers a save; a null
				// stored photo also makes equals false and triggers one.
				if (!photo.equals(model.getPhoto()) || !nickname.equals(model.getNickName()))
				{
					needsUpdate = true;
				}
			}
			if (needsUpdate || !hasIt)
			{
				ConversationModel entity = new ConversationModel();
				entity.setUserId(userName);
				entity.setNickName(nickname);
				entity.setPhoto(photo);
				entity.setInfo(friendInfo);
				ChatDbManager.getInstance().saveConversation(entity);
			}

			try
			{
				// Example: no info text and an empty nickname shows the conversation id itself.
				if (!TextUtils.isEmpty(friendInfo))
				{
					holder.nameView.setText(friendInfo);
				}
				else
				{
					holder.nameView.setText(TextUtils.isEmpty(nickname) ? userName : nickname);
				}
			}
			catch (Exception e)
			{
				e.getStackTrace();
				holder.nameView.setText("");
			}

			try
			{
				// Photos starting with the prefix checked below get /100 appended before loading,
				// and other non-empty values load as given. Empty values or load errors fall back
				// to the launcher icon.
				if (!TextUtils.isEmpty(photo))
				{
					if (photo.startsWith("http://avatar.image.example"))
					{
						imageLoader.displayImage(photo + "/100", holder.avatarView, AppApplication.createAvatarOptions());
					}
					else
					{
						imageLoader.displayImage(photo, holder.avatarView, AppApplication.createAvatarOptions());
					}
				}
				else
				{
					holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_launcher));
				}
			}
			catch (Exception e)
			{
				e.getStackTrace();
				holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_launcher));
			}

			// Cleared so the next contact row cannot inherit this row's info, nickname or photo.
			friendInfo = null;
			photo = null;
			nickname = null;
		}

		return convertView;
	}

	@Override
	public void notifyDataSetChanged()
	{
		super.notifyDataSetChanged();
		// The snapshot copy is refreshed from the live list only while snapshotLocked is false.
		if (!snapshotLocked)
		{
			snapshot.clear();
			snapshot.addAll(conversations);
			snapshotLocked = false;
		}
	}
}
