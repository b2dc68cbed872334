/*
 * Activity that lists provinces, or the districts of one area, choosing its layout from the
 * "area_type" extra. The base activity's initData runs initViews to read the extras, set the
 * titles and hide lists, then loadAreaList to fill a list from AreaUtil. Types 1 and 3 show
 * provinces under an all-China heading; other types hide the province and city lists and show
 * districts of the "area_curr" area.
 */
package com.cz2030.coolchat.util;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.common.BaseActivity;
import com.cz2030.coolchat.model.Citiy;
import com.cz2030.coolchat.model.Province;

import java.util.ArrayList;
import java.util.List;

/**
 * 地区选择界面
 *
 */
public class ChooseProvince extends BaseActivity {
	Intent intent;
	private List<Province> provinces;
	private ProvinceAdapter provinceAdapter;
	private TextView titleView;
	private TextView currentAreaView;
	ListView cityListView;
	ListView districtListView;
	private ListView provinceListView;
	CityAdapter cityAdapter;
	RegionAdapter regionAdapter;

	String selectedProvince = null;
	String selectedCity = null;
	String selectedDistrict = null;

	int provinceIndex = 0;

	int areaType = 0;// 地区类型: 1 全中国区域, 2 当前地区的区, 3 全国城市

	private String currentArea = null;// 当前地区

	int cityIndex = -1;
	int districtIndex = -1;

	List<Citiy> cityItems = new ArrayList<Citiy>();


	private void initViews() {
		// getExtras() must be non-null, so the launching intent needs at least one extra; missing
		// keys fall back to 0 and null.
		areaType = getIntent().getExtras().getInt("area_type", 0);
		currentArea = getIntent().getExtras().getString("area_curr", null);
		titleView = (TextView) this.findViewById(R.id.title_name);
		currentAreaView = (TextView) this.findViewById(R.id.current_area);
		provinceListView = (ListView) this.findViewById(R.id.area_province);
		cityListView = (ListView) this.findViewById(R.id.area_city);
		districtListView = (ListView) this.findViewById(R.id.area_district);
		if (areaType == 1) {
			titleView.setText("选择区域");
			currentAreaView.setText("全中国");
			// INVISIBLE keeps the district column's space in the layout, whereas type 3 below uses
			// GONE and removes it.
			districtListView.setVisibility(View.INVISIBLE);
		} else if (areaType == 3) {
			titleView.setText("选择城市");
			districtListView.setVisibility(View.GONE);
			currentAreaView.setText("全中国");
		} else {
			titleView.setText("选择区域");
			provinceListView.setVisibility(View.GONE);
			cityListView.setVisibility(View.GONE);
			// Any type other than 1 or 3, a missing extra (0) included, lands here; for example
			// area_curr "广州市" shows "全广州市".
			currentAreaView.setText("全" + currentArea);// 显示当前地址全/省
		}

	}

	private void loadAreaList() {
		provinces = AreaUtil.getProvinces();
		// Only type 2 loads districts; every other type, 0 included, takes the province branch
		// below. For type 2, currentArea must be non-null.
		if (areaType == 2) {// 仅仅显示当前地区的区
			// For these four municipalities the area name matches a province name, so the regions
			// of every city under that province are merged into one district list.
			if (currentArea.equals("北京市") || currentArea.equals("天津市") || currentArea.equals("上海市") || currentArea.equals("重庆市")) {
				for (Province province : provinces) {
					if (province.getName().equals(currentArea)) {// 筛选出直辖市的区
						List set4Municipality = new ArrayList();
						List<Citiy> set4Citiy = province.getCitiys();
						for (Citiy citiy : set4Citiy) {
							set4Municipality.addAll(citiy.getRegions());
						}
						// 显示地区列表
						regionAdapter = new RegionAdapter(this, this, R.layout.row_simple_item, set4Municipality);
						districtListView.setAdapter(regionAdapter);
						// Returning here skips the general city search below.
						return;
					}
				}
			}
			// 一般城市的区，直辖市未找到时也从这里查找
			for (Province province : provinces) {
				if (province.getCitiys() != null) {
					List<Citiy> set4Citiy = province.getCitiys();
					for (Citiy citiy : set4Citiy) {
						if (citiy.getName().equals(currentArea)) {
							regionAdapter = new RegionAdapter(this, this, R.layout.row_simple_item,
									citiy.getRegions());
							districtListView.setAdapter(regionAdapter);
							return;
						}

					}
				}
			}
		} else {// 地区选择
			// 显示省份列表
			provinceAdapter = new ProvinceAdapter(this, this, R.layout.row_simple_item, provinces);
			provinceListView.setAdapter(provinceAdapter);

		}

	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_city_area);
	}

	@Override
	protected void initData() {
		// initViews must come first, since loadAreaList reads areaType and currentArea and fills
		// the list views it looks up.
		initViews();
		loadAreaList();

	}

	@Override
	protected void initListener() {

	}

	@Override
	protected void initEvent() {

	}

}
