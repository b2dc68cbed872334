/*
 * Lists live chat messages, one recycled row per LiveChatModel, with its question text and add
 * time shown as they are. Views are cached in a LiveChatHolder kept as the row's tag. The adapter
 * keeps the caller's list reference, so changes made to that list show after a data-set-changed
 * notification.
 */
package com.cz2030.coolchat.home.dynamic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.model.LiveChatModel;

import java.util.List;

/**
 * 直播聊天区域消息
 */
public class LiveChatAdapter extends BaseAdapter {

	private List<LiveChatModel> chatMessages;
	private Context context;

	public LiveChatAdapter(Context context, List<LiveChatModel> chatMessages) {
		this.chatMessages = chatMessages;
		this.context = context;
	}

	// 回传数据
	public LiveChatModel getModel(int position) {
		return chatMessages.get(position);
	}

	@Override
	public int getCount() {
		return chatMessages.size();
	}

	@Override
	public Object getItem(int position) {
		return getModel(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the row index, not a message id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final LiveChatHolder holder;
		if (convertView == null) {
			holder = new LiveChatHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.view_item_live_chat, null);
			holder.timeView = (TextView) convertView.findViewById(R.id.tv_chat_time);
			holder.messageView = (TextView) convertView.findViewById(R.id.tv_chat_msg);
			convertView.setTag(holder);
		} else {
			holder = (LiveChatHolder) convertView.getTag();
		}
		LiveChatModel chatModel = getModel(position);
		holder.messageView.setText(chatModel.getQuestion());
		// The add time is shown verbatim, with no formatting.
		holder.timeView.setText(chatModel.getAddTime());
		return convertView;
	}

}
