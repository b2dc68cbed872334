/*
 * Lists live channel notices, one recycled row per LiveNoticeModel, with its title and a shortened
 * date. Views are cached in a LiveNoticeHolder kept as the row's tag.
 */
package com.cz2030.coolchat.home.dynamic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.model.LiveNoticeModel;

import java.util.List;

/**
 * 直播频道公告
 *
 */
public class LiveNoticeAdapter extends BaseAdapter {
	
	private List<LiveNoticeModel> notices;
	private Context context;
	
	
	public LiveNoticeAdapter(Context context,List<LiveNoticeModel> notices){
		this.notices=notices;
		this.context = context;
	}
	//回传数据
	public LiveNoticeModel getModel(int position){
		// Typed lookup used by getItem.
		return notices.get(position);
	}
	
	@Override
	public int getCount() {
		return notices.size();
	}

	@Override
	public Object getItem(int position) {
		return getModel(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final LiveNoticeHolder holder;
		if (convertView == null) {
			holder=new LiveNoticeHolder(this);
			convertView=LayoutInflater.from(context).inflate(R.layout.view_item_live_notice, null);
			holder.titleView=(TextView) convertView.findViewById(R.id.tv_noticeTitle);
			holder.dateView=(TextView) convertView.findViewById(R.id.tv_noticeDate);
			convertView.setTag(holder);
		}else{
			holder=(LiveNoticeHolder) convertView.getTag();
		}
		LiveNoticeModel noticeModel = getModel(position);
		holder.titleView.setText(noticeModel.getTitle());
		// Keeps only the first 10 characters when the add time is longer: a 19-character value
		// shows characters 0 to 9, and a value of 10 or fewer characters is shown whole.
		// getAddTime must not be null.
		holder.dateView.setText(noticeModel.getAddTime().length()>10?noticeModel.getAddTime().substring(0, 10):noticeModel.getAddTime());
		return convertView;
	}

}
