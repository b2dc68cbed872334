/*
 * Binds provinces into row TextViews. A tap records the province in the shared ChooseProvince
 * screen, clears its city and district choice, and refills its cityItems with that province's
 * cities, creating the city adapter on the first tap. Once a province is selected, getView
 * highlights the row at provinceIndex.
 */
package com.cz2030.coolchat.util;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.model.Province;

import java.util.List;

/**
 * 省份列表：点击一个省后在城市列表中显示它的城市
 */
class ProvinceAdapter extends ArrayAdapter<Province> implements View.OnClickListener {
	final ChooseProvince chooseProvince;
	private int res;

	public ProvinceAdapter(ChooseProvince chooseProvince, Context context, int res, List<Province> provinces) {
		super(context, res, R.id.name, provinces);
		this.chooseProvince = chooseProvince;
		this.res = res;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The base class returns the inflated res row, so res must be a layout whose root is the
		// TextView with id name.
		TextView nameView = (TextView) super.getView(position, convertView, parent);
		nameView.setText(getItem(position).getName());
		boolean selected = chooseProvince.selectedProvince != null && position == chooseProvince.provinceIndex;
		nameView.setTextColor(selected ? Color.rgb(18, 179, 239) : Color.BLACK);
		nameView.setTag(position);
		nameView.setOnClickListener(this);
		return nameView;
	}

	@Override
	public void onClick(View v) {
		int position = (Integer) v.getTag();
		Province province = getItem(position);
		chooseProvince.provinceIndex = position;
		chooseProvince.selectedProvince = province.getName();
		// -1 equals no row position, so no city or district stays highlighted.
		chooseProvince.cityIndex = -1;
		chooseProvince.selectedCity = null;
		chooseProvince.districtIndex = -1;
		chooseProvince.selectedDistrict = null;
		// The list is refilled in place because the city adapter holds this same list.
		chooseProvince.cityItems.clear();
		chooseProvince.cityItems.addAll(province.getCitiys());
		if (chooseProvince.cityAdapter == null) {
			chooseProvince.cityAdapter = new CityAdapter(chooseProvince, chooseProvince, res, chooseProvince.cityItems);
			chooseProvince.cityListView.setAdapter(chooseProvince.cityAdapter);
		} else {
			chooseProvince.cityAdapter.notifyDataSetChanged();
		}
		if (chooseProvince.areaType == 1) {// 换省后隐藏上一个城市的区
			chooseProvince.districtListView.setVisibility(View.INVISIBLE);
		}
		notifyDataSetChanged();
	}
}
