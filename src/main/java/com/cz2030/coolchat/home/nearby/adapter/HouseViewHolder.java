/*
 * Caches one house row's child views, stored as the row tag by HouseInfoAdapter to skip repeated
 * lookups.
 */
package com.cz2030.coolchat.home.nearby.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class HouseViewHolder {
	public TextView title;//房子标题
	public ImageView image;//房子图片
	public TextView price;//租金
	public TextView area;//房屋面积
	public TextView introduce;//房子介绍
	public TextView date;//发布日期
	
}
