/*
 * Binds NearPersonModel records to nearperson_item rows, reusing recycled rows through a
 * NearPersonViewHolder stored in each row's tag. For each person, getView fills nickname,
 * distance, signature, and VIP label and colour. It also sets the job name from array_job, feature
 * badges parsed from a JSON string, the avatar, and an age badge styled by sex. Missing values
 * fall back to placeholder text or drawables.
 */
package com.cz2030.coolchat.home.nearby.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cz2030.coolchat.AppApplication;
import com.cz2030.coolchat.R;
import com.cz2030.coolchat.model.NearPersonModel;
import com.cz2030.coolchat.util.ImageUrlUtil;
import com.cz2030.coolchat.util.Logger;
import com.cz2030.coolchat.widget.CircleImagView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NearPersonAdapter extends BaseAdapter {
	
	/**
	 * Held by reference, not copied, so getCount and getView read it as it currently is.
	 */
	List<NearPersonModel> nearPersons;
	private Context context;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	private final String tag="NearPersonAdapter";
	
	
	
	public NearPersonAdapter(List<NearPersonModel> places,Context context,ImageLoader imageLoader){
		this.nearPersons = places;
		this.context=context;
		this.imageLoader=imageLoader;
		inflater=LayoutInflater.from(context);
	}
	
	public NearPersonModel getNearPerson(int position){
		return nearPersons.get(position);
	}
	
	@Override
	public int getCount() {
		return nearPersons.size();
	}

	@Override
	public Object getItem(int position) {
		return getNearPerson(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NearPersonViewHolder holder;
		// Views are looked up once per inflated row; recycled rows get their holder back from the
		// tag.
		if(convertView==null){
			convertView = inflater.inflate(R.layout.nearperson_item, null);
			holder = new NearPersonViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.near_name);
			holder.distance = (TextView) convertView.findViewById(R.id.near_juli);
			holder.image = (CircleImagView) convertView.findViewById(R.id.near_image);
			holder.age = (TextView) convertView.findViewById(R.id.age);// 年龄 + 性别
			holder.job = (TextView) convertView.findViewById(R.id.tv_job);// 工作
			holder.open = (TextView) convertView.findViewById(R.id.tv_open);// 是否被打开
			holder.vip = (TextView) convertView.findViewById(R.id.tv_vip);// 等级(VIP,普通，代理)
			holder.sdf = (TextView) convertView.findViewById(R.id.tv_sdf);// 个性签名
			holder.openZF = (TextView) convertView.findViewById(R.id.tv_openZF);// 是否打开的租房
			holder.ll = (LinearLayout) convertView.findViewById(R.id.ll);
			convertView.setTag(holder);
		}else{
			holder = (NearPersonViewHolder) convertView.getTag();
		}
		NearPersonModel place = getNearPerson(position);
		
		/**
		 * 设置昵称
		 */
		if ((place.getNickName()!= null) && (!place.getNickName().equals("") ) && (!place.getNickName().equals("null"))) {
			holder.name.setText(place.getNickName());//名字
		} else {
			holder.name.setText("昵称");
		}
		
		holder.distance.setText(place.getDistance()+"m");// 距离,设置距离区域
		Logger.error(tag, place.getPower()+"");

		/**
		 * 设置描述
		 */
		String desc = place.getSdf();
		// Only null and the literal "null" fall back to the placeholder signature; an empty string
		// is shown as blank.
		if (desc != null && desc != "null" && !desc.equals("null")) {
			holder.sdf.setText(place.getSdf());
		} else {
			holder.sdf.setText("没个性不签名..");
		}
		
		/**
		 * 根据vip等级设置颜色
		 */
		String vipLevel = place.getVipLevelStr();
		// A missing level is treated as the ordinary-user label, which selects the green
		// background; the agent label selects purple and any other value orange.
		if (vipLevel == null) {
			vipLevel = "普通用户";
		}
		holder.vip.setText(vipLevel);// 等级(VIP,普通，代理)
		if (vipLevel.equals("代理")) {
			holder.vip.setBackground(context.getResources().getDrawable(R.drawable.near_age_tv_purple_shape));
		} else if (vipLevel.equals("普通用户")) {
			holder.vip.setBackground(context.getResources().getDrawable(R.drawable.near_age_tv_green_shape));
		} else {
			holder.vip.setBackground(context.getResources().getDrawable(R.drawable.near_age_tv_orange_shape));
		}

		/**
		 * 设置工作
		 */
		int job = Integer.valueOf(place.getCurrJob());
		System.out.println("职业code：" + job);
		String currentJob = context.getResources().getStringArray(R.array.array_job)[job];
		holder.job.setText(currentJob);
		
		/**
		 * 设置是否被打开
		 */
		String openList = place.getUserPower();
		System.out.println("开通的功能--："+openList);
		// Both badges are hidden first so a recycled row never keeps a badge from another person;
		// each is shown only if a matching entry has IsLive equal to 1.
		holder.open.setVisibility(View.GONE);
		holder.openZF.setVisibility(View.GONE);
		if (openList != null) {
			try {
				// Expects an array of objects with ShopName and IsLive; e.g.
				// [{"ShopName":"openzf","IsLive":1}] shows only the rental badge. A malformed
				// string or missing key throws JSONException, which ends the loop with the badges
				// set so far.
				JSONArray jsonArray = new JSONArray(openList);
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject json = jsonArray.getJSONObject(i);
					if (json.getString("ShopName").equals("openzdx")) {
						if(json.getInt("IsLive") == 1){
							//是否被打开
							System.out.println("已开通找对象功能");
							holder.open.setVisibility(View.VISIBLE);
							holder.open.setText("找对象中");
						}
					}else if(json.getString("ShopName").equals("openzf")){
						//租房
						if(json.getInt("IsLive") == 1){
							System.out.println("已开通租房功能");
							holder.openZF.setVisibility(View.VISIBLE);
							holder.openZF.setText("租房中");
						}
					}
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
		}
		
		/**
		 * 设置图片
		 */
		if (place.getPhoto() != null && !place.getPhoto().equals("null")) {
			// The photo URL is resized to 100 through ImageUrlUtil before loading; null or "null"
			// shows the default drawable instead, also clearing any recycled picture.
			String imgUrl = ImageUrlUtil.getSizedUrl(place.getPhoto(),100);
			imageLoader.displayImage(imgUrl, holder.image,AppApplication.createAvatarOptions());
		} else {
			holder.image.setImageResource(R.drawable.fujin_li);
		}
		
		/**
		 * 设置年龄 和 性别
		 */
		if (place.getBirthDay()!= null) {
			// Age counts only calendar years: the first four characters are the birth year, so
			// birth year Y with current year Y+25 shows 25 whatever the month. A null birthday
			// shows 0.
			int birthday = Integer.parseInt(place.getBirthDay().substring(0, 4));
			SimpleDateFormat simple = new SimpleDateFormat("yyyy");
			int nowtime = Integer.parseInt(simple.format(new Date()));
			int age = nowtime - birthday;
			holder.age.setText(age + "");
		} else {
			holder.age.setText(String.valueOf(0));
		}
		
		// A sex value of 1 selects the female icon with a blue background; any other value selects
		// the male icon with a pink one.
		if (place.getSex() == 1) {
			// 女
			Drawable drawable = context.getResources().getDrawable(R.drawable.nv);
			// setCompoundDrawables draws within the drawable's bounds, so they are set to its
			// minimum size first or the icon would have empty bounds.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			holder.age.setCompoundDrawables(drawable, null, null, null);
			holder.age.setBackground(context.getResources().getDrawable(R.drawable.near_age_tv_blue_shape));
		} else {
			try {
				// 男
				Drawable drawable = context.getResources().getDrawable(R.drawable.nan);
				drawable.setBounds(0, 0,drawable.getMinimumWidth(), drawable.getMinimumHeight());
				holder.age.setCompoundDrawables(drawable, null, null, null);
				holder.age.setBackground(context.getResources().getDrawable(R.drawable.near_age_tv_pink_shape));
			} catch (Exception e) {
				holder.age.setVisibility(View.GONE);
			}

		}
		
		return convertView;
	}
}
