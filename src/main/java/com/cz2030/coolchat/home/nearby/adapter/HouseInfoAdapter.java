/*
 * Feeds HouseInfo records into a list view, one houseinfo_item row each. getView reuses recycled
 * rows through a HouseViewHolder kept in the row tag, then fills each field. It substitutes
 * placeholder text or a default drawable when a value is null, empty or the literal string "null".
 */
package com.cz2030.coolchat.home.nearby.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cz2030.coolchat.AppApplication;
import com.cz2030.coolchat.R;
import com.cz2030.coolchat.model.HouseInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class HouseInfoAdapter extends BaseAdapter {
	
	/**
	 * Held by reference, not copied, so getCount and getView read the caller's list as it
	 * currently is.
	 */
	List<HouseInfo> houses;
	private Context context;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	private final String tag="NearPersonAdapter";
	
	
	
	public HouseInfoAdapter(List<HouseInfo> places,Context context,ImageLoader imageLoader){
		this.houses = places;
		this.context=context;
		this.imageLoader=imageLoader;
		inflater=LayoutInflater.from(context);
	}
	
	/**
	 * Position must lie in 0..size-1, since List.get throws otherwise.
	 */
	public HouseInfo getHouseInfo(int position){
		return houses.get(position);
	}
	
	@Override
	public int getCount() {
		return houses.size();
	}

	@Override
	public Object getItem(int position) {
		return getHouseInfo(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HouseViewHolder holder;
		// A null convertView means no recycled row is available, so the row is inflated and its
		// views are looked up once; otherwise the cached holder is reused.
		if(convertView==null){
			convertView = inflater.inflate(R.layout.houseinfo_item, null);
			holder = new HouseViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.house_image);//图片
			holder.title = (TextView) convertView.findViewById(R.id.house_title_tv);//名称
			holder.price = (TextView) convertView.findViewById(R.id.house_price_tv);// 价格
			holder.area = (TextView) convertView.findViewById(R.id.house_area_tv);// 面积
			holder.introduce = (TextView) convertView.findViewById(R.id.house_introduce_tv);// 介绍
			holder.date = (TextView) convertView.findViewById(R.id.house_date_tv);// 日期
			convertView.setTag(holder);
		}else{
			holder = (HouseViewHolder) convertView.getTag();
		}
		HouseInfo house = getHouseInfo(position);
		
		
		// Every field below is written on both branches, so a recycled row never keeps text from
		// the house it showed before.
		if ((house.getTitle() != null) && (!TextUtils.isEmpty(house.getTitle()) ) && (!house.getTitle().equals("null"))) {
			holder.title.setText(house.getTitle());
		} else {
			holder.title.setText("房子");
		}
		holder.price.setText(""+house.getRentMoney());
		holder.area.setText(house.getArea()+"㎡");
		
		if ((house.getIntroduce() != null) && (!TextUtils.isEmpty(house.getIntroduce()) ) && (!house.getIntroduce().equals("null"))) {
			holder.introduce.setText(house.getIntroduce());
		} else {
			holder.introduce.setText("好房子好房子好房子好房子好房子好房子好房子好房子");
		}
		//截取2005-04-12 22:39:40  , 这样的时间  只要前面年月日
		String datestr = house.getAddTime();
		// Keeps only the text before the first space, dropping a time part; a value without a
		// space is shown whole.
		if ((datestr != null) && (!TextUtils.isEmpty(datestr) ) && (!datestr.equals("null"))) {
			int space = datestr.indexOf(" ");
			String date = space >= 0 ? datestr.substring(0, space) : datestr;
			holder.date.setText(date);
		} else {
			holder.date.setText("好房子");
		}
		
		
		// A missing image resets the view to the default drawable, which also clears any picture
		// left from a recycled row.
		if ((house.getImg()!= null) && (!TextUtils.isEmpty(house.getImg()) ) && (!house.getImg().equals("null"))) {
			imageLoader.displayImage(house.getImg(), holder.image,AppApplication.createAvatarOptions());
		} else {
			holder.image.setImageResource(R.drawable.fujin_li);
		}
		
		return convertView;
	}
	
	
}
