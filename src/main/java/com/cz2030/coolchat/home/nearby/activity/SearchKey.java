/*
 * Search filter screen that turns spinner choices into a search JSON. initViews wires the location
 * text to ChooseLocationClickListener and the search button to SearchClickListener. The picker
 * result comes back through onActivityResult and updates region and regionName. On a search,
 * readSelections converts the spinner text into codes, and buildSearchJson packs those codes for
 * the caller.
 */
package com.cz2030.coolchat.home.nearby.activity;

import android.content.Intent;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.common.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 搜索条件,对应筛选设置
 */
public class SearchKey extends BaseActivity{
	private Spinner sexSpinner;
	private Spinner maxAgeSpinner;
	private Spinner minAgeSpinner;
	private Spinner minHeightSpinner;
	private Spinner maxHeightSpinner;
	private Spinner stateSpinner;
	private TextView locationText;
	private Button searchButton;
	/**
	 * 0 means any sex; readSelections sets 1 and 2 for the two named choices.
	 */
	int sex = 0;
	int state = 0;
	/**
	 * region stays null until a city is picked, and JSONObject.put with a null value removes the
	 * key, so the JSON then carries no Region field.
	 */
	String region = null;
	/**
	 * For age and height, 0 means no limit, and it is used whenever the spinner shows "不限".
	 */
	int minAge = 0;
	int maxAge = 0;
	int minHeight = 0;
	int maxHeight = 0;
	/**
	 * This holds the name shown in locationText and passed to the picker. region holds the numeric
	 * code sent to the server.
	 */
	String regionName = null;
	
	/**
	 * 用于生成将要发送给服务器的Json字符串
	 * @param job 工作
	 * @param sex 性别
	 * @param state 感情状况
	 * @param minAge 最小年龄
	 * @param maxAge 最大年龄
	 * @param minHeight 最小身高
	 * @param maxHeight 最大身高
	 * @param region 所处大区
	 * @param pageNo 用于翻页
	 * @param countPerPage 一页中包含的条数
	 * @return 将要传输给服务器的字符串
	 */
	final String buildSearchJson(int job, int sex, int state, int minAge, int maxAge, 
				int minHeight, int maxHeight, String region, int pageNo, int countPerPage) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("Job", job);
			jsonObject.put("Sex", sex);
			jsonObject.put("AffectionState", state);
			jsonObject.put("MinAge", minAge);
			jsonObject.put("MaxAge", maxAge);
			jsonObject.put("MinHeight", minHeight);
			jsonObject.put("MaxHeight", maxHeight);
			jsonObject.put("PageNo", pageNo);
			jsonObject.put("CountPerPage", countPerPage);
			jsonObject.put("Region", region);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject.toString();
	}
	
	private void initViews() {
		// The screen starts with the city currently set in CoolSearch, but region is not filled in
		// from it.
		regionName = CoolSearch.currentCity;
		sexSpinner = (Spinner)findViewById(R.id.spinner_sex);
		// The ids ending in To feed the minimum spinners, and the ids ending in End feed the
		// maximum spinners.
		minAgeSpinner = (Spinner)findViewById(R.id.spinner_ageTo);
		maxAgeSpinner = (Spinner)findViewById(R.id.spinner_ageEnd);
		minHeightSpinner = (Spinner)findViewById(R.id.spinner_heightTo);
		maxHeightSpinner = (Spinner)findViewById(R.id.spinner_heightEnd);
		stateSpinner = (Spinner)findViewById(R.id.spinner_state);
		locationText = (TextView)findViewById(R.id.choose_location);
		locationText.setText(regionName);
		locationText.setOnClickListener(new ChooseLocationClickListener(this));
		searchButton = (Button)findViewById(R.id.partner_search);
		searchButton.setOnClickListener(new SearchClickListener(this));
	}
	
	/**
	 * 用于从列表中读取用户选择的内容
	 */
	final void readSelections() {
		// The comparisons use the spinner's item text, so changing the spinner entries changes the
		// codes produced here.
		if (sexSpinner.getSelectedItem().equals("男")) {
			sex = 1;
		} else if (sexSpinner.getSelectedItem().equals("女")) {
			sex = 2;
		} else {
			sex = 0;
		}
		
		if (minAgeSpinner.getSelectedItem().equals("不限")) {
			minAge = 0;
		} else {
			// A selected item such as "25" becomes 25. An entry that is neither "不限" nor a plain
			// integer throws NumberFormatException.
			minAge = Integer.parseInt((String)minAgeSpinner.getSelectedItem());
		}
		
		if (maxAgeSpinner.getSelectedItem().equals("不限")) {
			maxAge = 0;
		} else {
			maxAge = Integer.parseInt((String)maxAgeSpinner.getSelectedItem());
		}
		
		if (minHeightSpinner.getSelectedItem().equals("不限")) {
			minHeight = 0;
		} else {
			minHeight = Integer.parseInt((String)minHeightSpinner.getSelectedItem());
		}
		
		if (maxHeightSpinner.getSelectedItem().equals("不限")) {
			maxHeight = 0;
		} else {
			maxHeight = Integer.parseInt((String)maxHeightSpinner.getSelectedItem());
		}
		
		// 从列表中获得感情状态，并转换在数据库中对应的code,
		// 0-单身或其他，8-离异，9-GAY，10-LES
		if (stateSpinner.getSelectedItem().equals("单身")) {
			state = 0;
		} else if (stateSpinner.getSelectedItem().equals("离异")) {
			state = 8;
		}  else if (stateSpinner.getSelectedItem().equals("GAY")) {
			state = 9;
		}  else if (stateSpinner.getSelectedItem().equals("LES")) {
			state = 10;
		} else {
			// Any unlisted state falls back to 0, the same code as single.
			state = 0;
		}
	}
	
	@Override
	protected void initView() {
		setContentView(R.layout.partner_search_info);
	}

	@Override
	protected void initData() {
		initViews();
	}
	
	@Override
	protected void initListener() {
	}
	
	@Override
	protected void initEvent() {
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		switch (requestCode) {
		case 3:
			if (resultCode == RESULT_OK) {
				// This assumes a RESULT_OK reply always carries extras with city_name and
				// region_code.
				regionName = data.getExtras().getString("city_name");
				// The region code arrives as an int and is stored as a string, so it is sent as a
				// JSON string value.
				region = String.valueOf(data.getExtras().getInt("region_code"));
				locationText.setText(regionName);
			}
			break;
		default:
			break;
		}
	}
}
