package com.cz2030.coolchat.util;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.model.Citiy;

import java.util.List;

/**
 * 城市列表：选择城市（area_type 3，或没有区县的城市）即返回，否则显示它的区县
 */
class CityAdapter extends ArrayAdapter<Citiy> implements View.OnClickListener {
	final ChooseProvince chooseProvince;
	private int res;

	public CityAdapter(ChooseProvince chooseProvince, Context context, int res, List<Citiy> cities) {
		super(context, res, R.id.name, cities);
		this.chooseProvince = chooseProvince;
		this.res = res;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView nameView = (TextView) super.getView(position, convertView, parent);
		nameView.setText(getItem(position).getName());
		nameView.setTextColor(position == chooseProvince.cityIndex ? Color.rgb(18, 179, 239) : Color.BLACK);
		nameView.setTag(position);
		nameView.setOnClickListener(this);
		return nameView;
	}

	@Override
	public void onClick(View v) {
		int position = (Integer) v.getTag();
		Citiy city = getItem(position);
		chooseProvince.cityIndex = position;
		chooseProvince.selectedCity = city.getName();
		chooseProvince.districtIndex = -1;
		chooseProvince.selectedDistrict = null;
		notifyDataSetChanged();
		if (chooseProvince.areaType == 3 || city.getRegions().isEmpty()) {// 城市的代码作为 region_code
			RegionAdapter.returnArea(chooseProvince, "", city.getCode());
			return;
		}
		chooseProvince.regionAdapter = new RegionAdapter(chooseProvince, chooseProvince, res, city.getRegions());
		chooseProvince.districtListView.setAdapter(chooseProvince.regionAdapter);
		chooseProvince.districtListView.setVisibility(View.VISIBLE);
	}
}
