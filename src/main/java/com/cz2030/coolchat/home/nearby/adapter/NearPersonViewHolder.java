package com.cz2030.coolchat.home.nearby.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.cz2030.coolchat.widget.CircleImagView;

/**
 * Caches one row's views; an instance is stored as the row view's tag.
 */
public final class NearPersonViewHolder {
	public TextView name;//昵称
	public TextView distance;//距离
	public CircleImagView image;//头像
	public TextView age;//年龄 + 性别
	public TextView job;//工作
	public TextView open;//是否开通找对象
	public TextView vip;//等级
	public TextView sdf;//个性签名
	public TextView openZF;//是否开通租房
	public LinearLayout ll;
}
