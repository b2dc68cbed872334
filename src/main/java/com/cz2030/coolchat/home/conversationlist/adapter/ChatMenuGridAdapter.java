/*
 * Feeds a chat screen's grid menu with fixed cells, each pairing the drawable at an index of
 * iconIds with the label at the same index of titles. The cell count comes from iconIds alone, so
 * titles must stay at least as long and in the same order. getView inflates a cell only when no
 * recycled view is offered, keeps its views in a GridItemHolder tag, and reads that holder back on
 * reuse.
 */
package com.cz2030.coolchat.home.conversationlist.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cz2030.coolchat.R;

import java.util.List;

public class ChatMenuGridAdapter extends BaseAdapter {
	private Context context;

	private int[] iconIds = { R.drawable.chat_item_collect, R.drawable.chat_item_transfer};

	private String[] titles = { "\u6536\u85cf", "\u8f6c\u8d26"};

	private String[] englishTitles = {"Collect","Transfer"};

	@SuppressWarnings("unused")
	private List<String> labels;

	public ChatMenuGridAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return iconIds.length;
	}

	@Override
	public Object getItem(int position) {

		return titles[position];
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GridItemHolder holder = null;
		if (null == convertView) {
			holder = new GridItemHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.chat_gridview_item, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.image);
			holder.label = (TextView) convertView.findViewById(R.id.text);
			convertView.setTag(holder);
		} else {
			holder = (GridItemHolder) convertView.getTag();
		}
		// The icon is set as the view's background, not its image source.
		holder.icon.setBackgroundResource(iconIds[position]);

		// 语言结果未使用，标题始终显示中文
		context.getResources().getConfiguration().locale.getLanguage();
		holder.label.setText(titles[position]);

		return convertView;
	}

}
