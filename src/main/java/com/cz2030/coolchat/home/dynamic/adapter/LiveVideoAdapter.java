/*
 * Lists live videos, one recycled row per LiveVideoModel, with a cover image, title and
 * introduction. The ImageLoader comes from the caller instead of being created here. Views are
 * cached in a LiveVideoHolder kept as the row's tag. The cover is either loaded from the model's
 * image URL or replaced by a placeholder background.
 */
package com.cz2030.coolchat.home.dynamic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cz2030.coolchat.AppApplication;
import com.cz2030.coolchat.R;
import com.cz2030.coolchat.model.LiveVideoModel;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 直播视屏列表适配器
 */
public class LiveVideoAdapter extends BaseAdapter {

	private List<LiveVideoModel> videos;
	private Context context;
	private ImageLoader imageLoader;

	public LiveVideoAdapter(Context context, List<LiveVideoModel> videos,ImageLoader imageLoader) {
		this.videos = videos;
		this.imageLoader = imageLoader;
		this.context = context;
	}

	// 回传数据
	public LiveVideoModel getModel(int position) {
		return videos.get(position);
	}

	@Override
	public int getCount() {
		return videos.size();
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
		final LiveVideoHolder holder;
		if (convertView == null) {
			holder = new LiveVideoHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.view_item_live_video, null);
			holder.coverView = (ImageView) convertView.findViewById(R.id.iv_video_ico);
			holder.titleView = (TextView) convertView.findViewById(R.id.tv_video_title);
			holder.introView = (TextView) convertView.findViewById(R.id.tv_video_intro);
			convertView.setTag(holder);
		} else {
			holder = (LiveVideoHolder) convertView.getTag();
		}
		LiveVideoModel videoModel = getModel(position);
		// An empty string or the literal "null" counts as no cover; a real null goes to the load
		// branch.
		if ("".equals(videoModel.getImg())||"null".equals(videoModel.getImg())) {
			// Cancelling first stops a load started for this recycled view's previous row from
			// landing after the placeholder is set. Clearing the drawable removes the old cover so
			// that the background shows.
			imageLoader.cancelDisplayTask(holder.coverView);
			holder.coverView.setImageDrawable(null);
			holder.coverView.setBackgroundResource(R.drawable.bg_live_video_nodata);
		} else {
			imageLoader.displayImage(videoModel.getImg(), holder.coverView, AppApplication.createAvatarOptions());
		}
		holder.titleView.setText(videoModel.getTitle());
		holder.introView.setText(videoModel.getIntro());
		return convertView;
	}
}
