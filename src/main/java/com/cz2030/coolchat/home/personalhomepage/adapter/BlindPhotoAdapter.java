/*
 * Backs a grid of at most five blind-date photos, plus a trailing "+" cell while fewer than five
 * are present. Entries in photos are either http URLs or local file paths, and serverPhotos lists
 * the entries that came from the server. getView binds each cell and attaches new click, delete
 * and long-click listeners. These listeners read and change this adapter's lists and its editMode
 * flag directly. A long press turns on edit mode, which shows the delete button on every photo
 * cell at the next bind.
 */
package com.cz2030.coolchat.home.personalhomepage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.cz2030.coolchat.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 相亲界面的photoadapter类
 * 
 */
public class BlindPhotoAdapter extends BaseAdapter {
	/**
	 * Used for inflating, for resources and as the starting context for the listeners' activities.
	 */
	Context context;
	// 图片路径字符串数组
	ArrayList<String> photos;
	// 服务器上已有的图片
	List<String> serverPhotos;
	// 开启编辑模式(显示删除按钮)
	boolean editMode = false;// 默认不开启编辑模式

	public BlindPhotoAdapter(Context context, ArrayList<String> photos, ArrayList<String> serverPhotos) {
		super();
		this.context = context;
		this.photos = photos;
		// Both lists are kept by reference, so the delete listener's removals change the caller's
		// lists too.
		this.serverPhotos = serverPhotos;
	}

	@Override
	public int getCount() {
		// 如果图片数量已经等于设定的可加入照片数了就不需要显示多出来的添加所用的"+"号图片按钮.
		// 所以采用这种写法如果不等于,则可以允许显示图片和添加所用的"+"号图片(也就是多显示一个)
		return photos.size() == 5 ? photos.size() : photos.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		// 最后一项为"+"号按钮,返回位置;其余返回图片路径
		return position == photos.size() ? position : photos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BlindPhotoHolder holder;
		if (convertView == null) {
			holder = new BlindPhotoHolder(this);
			// 这个convertView代表每一个用遍历得到的item.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_blind_photos, null);
			// 初始化item控件
			holder.deleteButton = (ImageView) convertView
					.findViewById(R.id.img_blind_myphoto_delete);
			holder.photo = (ImageView) convertView
					.findViewById(R.id.img_blind_myphoto);
			// 给每一个item的view添加tag
			convertView.setTag(holder);
		} else {
			// 如果已经有了初始化好的view,直接取tag
			holder = (BlindPhotoHolder) convertView.getTag();
		}
		// The "+" cell gets a gray background, a centered add icon and no delete button.
		if (position == photos.size()) {
			holder.photo.setBackgroundColor(context.getResources().getColor(
					R.color.gray_9e));
			holder.photo.setScaleType(ScaleType.CENTER);
			holder.photo.setImageDrawable(context.getResources().getDrawable(
					R.drawable.icon_add_blind_photo));
			holder.deleteButton.setVisibility(View.GONE);
		} else {
			// a reused "+" cell gets back the layout's scale and no background
			holder.photo.setScaleType(ScaleType.CENTER_CROP);
			holder.photo.setBackgroundDrawable(null);
			if (photos.get(position) != null && photos.get(position).contains("http://")) {
				ImageLoader.getInstance().displayImage(photos.get(position),
						holder.photo);
			} else {
				// 用universalimageloader加载图片
				ImageLoader.getInstance().displayImage(
						"file://" + photos.get(position), holder.photo);
			}
			// Set on every bind so that a recycled cell shows the current mode and not the one it
			// was last bound with.
			if (editMode) {
				holder.deleteButton.setVisibility(View.VISIBLE);
			} else {
				holder.deleteButton.setVisibility(View.GONE);
			}
		}	

		// 每个item删除按钮的点击事件
		holder.deleteButton.setOnClickListener(new BlindPhotoDeleteListener(this, position));		
		holder.photo.setOnClickListener(new BlindPhotoClickListener(this, position));
		// 设置长按进入编辑状态
		holder.photo.setOnLongClickListener(new BlindPhotoLongClickListener(this));
		return convertView;
	}
}
