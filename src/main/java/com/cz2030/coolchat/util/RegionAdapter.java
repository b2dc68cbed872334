/*
 * Binds districts into row TextViews, highlighting the row at ChooseProvince.districtIndex. A tap
 * records the district in that shared state and calls returnArea, which puts the current
 * selectedProvince and selectedCity plus the given region name and code into a result Intent, sets
 * RESULT_OK and closes the screen.
 */
package com.cz2030.coolchat.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.model.Region;

import java.util.List;

/**
 * 区县列表：点击一个区县即返回选择结果
 */
class RegionAdapter extends ArrayAdapter<Region> implements View.OnClickListener {
	final ChooseProvince chooseProvince;

	public RegionAdapter(ChooseProvince chooseProvince, Context context, int res, List<Region> regions) {
		super(context, res, R.id.name, regions);
		this.chooseProvince = chooseProvince;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// As in the province list, res must be a layout whose root is the TextView, or this cast
		// fails.
		TextView nameView = (TextView) super.getView(position, convertView, parent);
		nameView.setText(getItem(position).getName());
		// A province tap resets districtIndex to -1, which matches no row.
		nameView.setTextColor(position == chooseProvince.districtIndex ? Color.rgb(18, 179, 239) : Color.BLACK);
		nameView.setTag(position);
		nameView.setOnClickListener(this);
		return nameView;
	}

	@Override
	public void onClick(View v) {
		int position = (Integer) v.getTag();
		Region region = getItem(position);
		chooseProvince.districtIndex = position;
		chooseProvince.selectedDistrict = region.getName();
		notifyDataSetChanged();
		returnArea(chooseProvince, chooseProvince.selectedDistrict, region.getCode());
	}

	/**
	 * 返回 province_name、city_name、region_name、region_code 并关闭地区选择界面
	 */
	static void returnArea(ChooseProvince chooseProvince, String regionName, int regionCode) {
		chooseProvince.intent = new Intent();
		chooseProvince.intent.putExtra("province_name", chooseProvince.selectedProvince);
		chooseProvince.intent.putExtra("city_name", chooseProvince.selectedCity);
		chooseProvince.intent.putExtra("region_name", regionName);
		// The code is stored as an int extra, so the receiver must read it with getIntExtra.
		chooseProvince.intent.putExtra("region_code", regionCode);
		chooseProvince.setResult(Activity.RESULT_OK, chooseProvince.intent);
		chooseProvince.finish();
	}
}
