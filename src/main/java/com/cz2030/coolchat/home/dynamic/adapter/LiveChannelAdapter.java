/*
 * Lists live channels, one recycled row per LiveModel, showing the channel name and a status
 * label. Rows keep their views in a LiveChannelHolder stored as the view's tag. A blank name falls
 * back to a fixed default, and status codes 0 to 3 map to fixed labels.
 */
package com.cz2030.coolchat.home.dynamic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.model.LiveModel;

import java.util.List;

/**
 * 直播频道列表适配器
 */
public class LiveChannelAdapter extends BaseAdapter {
	private List<LiveModel> liveModels;
	private Context context;
	
	
	public LiveChannelAdapter(Context context,List<LiveModel> liveModels){
		this.liveModels=liveModels;
		this.context = context;
	}
	//回传数据
	public LiveModel getModel(int position){
		// Typed lookup behind getItem; an index outside the list throws from List.get.
		return liveModels.get(position);
	}
	
	@Override
	public int getCount() {
		return liveModels.size();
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
		final LiveChannelHolder holder;
		if (convertView == null) {
			holder=new LiveChannelHolder(this);
			convertView=LayoutInflater.from(context).inflate(R.layout.view_item_live_channel, null);
			holder.icon=(ImageView) convertView.findViewById(R.id.iv_channelIco);
			holder.nameView=(TextView) convertView.findViewById(R.id.tv_channelName);
			holder.stateView=(TextView) convertView.findViewById(R.id.tv_channelState);
			convertView.setTag(holder);
		}else{
			holder=(LiveChannelHolder) convertView.getTag();
		}
		LiveModel liveModel = getModel(position);
		// Treats an empty string, the literal text "null" and a real null all as missing; the
		// literal comparisons come first and do not throw on null.
		if(!"".equals(liveModel.getName())&&!"null".equals(liveModel.getName())&&liveModel.getName()!=null){
			holder.nameView.setText(liveModel.getName());
		}else{
			
			holder.nameView.setText("星语学堂直播平台");
		}
		// Status values outside 0 to 3 set no text, so a recycled row keeps the label it showed
		// before.
		if(liveModel.getStatus()==0){
			holder.stateView.setText("状态：空闲");
		}else if(1==liveModel.getStatus()){
			holder.stateView.setText("状态：直播");
		}else if(2==liveModel.getStatus()){
			holder.stateView.setText("状态：禁用");
		}else if(3==liveModel.getStatus()){
			holder.stateView.setText("状态：直播录制");
		}
		return convertView;
	}

}
