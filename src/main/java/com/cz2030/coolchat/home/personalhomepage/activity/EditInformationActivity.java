/*
 * Lets the user edit a profile that arrives in the starting intent and posts the edited values to
 * a user update endpoint. initData takes the UserDetailModel from the "userInfo" extra, copies its
 * values into working fields and fills the views. Option-list fields store an index into a
 * string-array resource and display the entry at that index. Tapping an option field opens a
 * ListChooseDialog or the birthday dialog with a listener built from this activity; the two region
 * fields instead launch ChooseProvince and come back through onActivityResult. On submit,
 * readInputs refreshes the free-text values, buildParams packs all working fields into
 * RequestParams, and a PostRequest sends them using the token and URL that initEvent prepared.
 */
package com.cz2030.coolchat.home.personalhomepage.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.common.BaseActivity;
import com.cz2030.coolchat.http.PostRequest;
import com.cz2030.coolchat.model.PreferenceModel;
import com.cz2030.coolchat.model.UserDetailModel;
import com.cz2030.coolchat.util.AreaUtil;
import com.cz2030.coolchat.util.ByteLimitTextWatcher;
import com.cz2030.coolchat.util.ChooseProvince;
import com.cz2030.coolchat.util.Logger;
import com.cz2030.coolchat.util.PreferenceUtil;
import com.cz2030.coolchat.util.ToastUtil;
import com.cz2030.coolchat.widget.ChangeBirthDialog;
import com.cz2030.coolchat.widget.ContainsEmojiEditText;
import com.cz2030.coolchat.widget.ListChooseDialog;
import com.cz2030.coolchat.widget.LoadingDialog;
import com.loopj.android.http.RequestParams;

/**
 * Registered in initListener as the click listener for the submit button and for every option and
 * region field; onClick dispatches on the view id.
 */
public class EditInformationActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Free-text inputs; their contents are copied into the matching String and int working fields
	 * only by readInputs at submit time.
	 */
	private ContainsEmojiEditText nameEdit;
	private ContainsEmojiEditText sdfEdit;
	private ContainsEmojiEditText schoolEdit;
	TextView degreeView;
	TextView sexView;
	TextView birthdayView;
	private EditText heightEdit;
	TextView nationView;
	TextView religionView;
	private EditText weightEdit;
	TextView jobView;
	private ContainsEmojiEditText whatNeedEdit;
	private TextView homeRegionView;
	private TextView livingCityView;
	ContainsEmojiEditText favoriteCityEdit;
	private ContainsEmojiEditText interestEdit;
	private ContainsEmojiEditText wrEdit;
	private ContainsEmojiEditText recentBusinessEdit;
	TextView affectionView;
	private TextView submitButton;

	/**
	 * Option labels loaded in initData; degree, currJob, nation, religion and affectionState are
	 * used directly as indexes into the matching arrays, and sex is the preselected index for
	 * sexOptions.
	 */
	private String[] sexOptions;
	private String[] jobOptions;
	private String[] degreeOptions;
	private String[] nationOptions;
	private String[] religionOptions;
	private String[] affectionOptions;

	/**
	 * A single slot reused by every option field; each click replaces it with a newly built
	 * dialog.
	 */
	private ListChooseDialog optionDialog;
	private ChangeBirthDialog birthDialog;
	LoadingDialog progressDialog;

	/**
	 * token and userId are read from preferences in initEvent, and requestUrl embeds the token;
	 * submit depends on all three being set first.
	 */
	private String token;
	private String userId;
	private String requestUrl;
	private String logTag = "EditInformationActivity";

	private RequestParams requestParams;
	/**
	 * The instance taken from the intent extra; buildUserDetail writes the working values back
	 * into this same object.
	 */
	private UserDetailModel userDetail;

	/**
	 * Working copies of the profile, seeded from userDetail in initData, changed by the dialog
	 * listeners, onActivityResult and readInputs, and read by buildParams and buildUserDetail.
	 */
	String nickName = null;
	int degree = 0;
	private String sdf;
	int sex = 0;
	/**
	 * This default is replaced in initData by the birthday from the intent.
	 */
	String birthDay = "1990 - 1 - 1";
	private int height = 0;
	int nation = 0;
	int religion = 0;
	private String whatNeed;
	private String school;
	private int weight = 0;
	int currJob = 0;
	private String interest;
	private String recentBusiness;
	int affectionState = 0;
	private String wr;
	/**
	 * Area codes are kept as decimal strings; initData parses them with Integer.parseInt to look
	 * up display names through AreaUtil, while onActivityResult stores the picked code with
	 * String.valueOf.
	 */
	private String regionCode;
	private String favoriteCity;
	private String livingCityCode;
	/**
	 * Never edited on this screen; it is copied from the intent and written back unchanged by
	 * buildUserDetail.
	 */
	private String addTime;
	String punctuationRegex = "[`~!@#$%^&*()+=|{}':;',//[//].<>《》/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？0123456789]";

	private int maxInputLength = 20;

	private TextWatcher textWatcher = new TextFilterWatcher(this);

	/**
	 * Maps each value to the server's form field name. The living city code goes under
	 * RegularyLivingCity and the edited home region code under Region, while Animal is always sent
	 * as 0 and HomeRegion always as "0", whatever the user chose.
	 */
	private RequestParams buildParams(String userId, int degree, String school,
			String nickName, String sdf, int sex, String birthDay, int nation,
			int affectionState, String interest, String favoriteCity,
			String livingCityCode, String wr, int weight, int religion,
			int currJob, String recentBusiness, String whatNeed, int height,
			String regionCode) {
		RequestParams params = new RequestParams();

		params.put("UserId", userId);
		params.put("Degree", degree);
		params.put("School", school);
		params.put("NickName", nickName);
		params.put("Sdf", sdf);
		params.put("Sex", sex);
		params.put("BirthDay", birthDay);
		params.put("Nation", nation);
		params.put("AffectionState", affectionState);
		params.put("Interest", interest);
		params.put("FavoriteCity", favoriteCity);
		params.put("RegularyLivingCity", livingCityCode);
		params.put("WR", wr);
		params.put("Weight", weight);
		params.put("Religion", religion);
		params.put("CurrJob", currJob);
		params.put("RecentBusiness", recentBusiness);
		params.put("WhatNeed", whatNeed);
		params.put("Height", height);
		params.put("Animal", 0);
		params.put("Region", regionCode);
		params.put("HomeRegion", "0");

		return params;
	}

	/**
	 * Copies the free-text boxes into the working fields; option-backed values are left as the
	 * dialogs and onActivityResult last set them.
	 */
	private void readInputs() {
		nickName = nameEdit.getText().toString().trim();
		if (sdfEdit.getText().toString().trim() == null)
			sdf = getString(R.string.no_write);
		else
			sdf = sdfEdit.getText().toString().trim();

		if (schoolEdit.getText().toString().trim() == null)
			school = getString(R.string.no_write);
		else
			school = schoolEdit.getText().toString().trim();

		if (whatNeedEdit.getText().toString().trim() == null)
			whatNeed = getString(R.string.no_write);
		else
			whatNeed = whatNeedEdit.getText().toString().trim();

		if (favoriteCityEdit.getText().toString().trim() == null)
			favoriteCity = getString(R.string.no_write);
		else
			favoriteCity = favoriteCityEdit.getText().toString().trim();

		if (interestEdit.getText().toString().trim() == null)
			interest = getString(R.string.no_write);
		else
			interest = interestEdit.getText().toString().trim();

		if (wrEdit.getText().toString().trim() == null)
			wr = getString(R.string.no_write);
		else
			wr = wrEdit.getText().toString().trim();

		if (recentBusinessEdit.getText().toString().trim() == null)
			recentBusiness = getString(R.string.no_write);
		else
			recentBusiness = recentBusinessEdit.getText().toString().trim();

		// A blank height becomes 0; otherwise any "cm" text is removed before parsing, so "170cm"
		// and "170" both give 170.
		if (TextUtils.isEmpty(heightEdit.getText().toString().trim()))
			height = 0;
		else
			height = Integer.parseInt((heightEdit.getText().toString().trim()
					.replace("cm", "")));

		// Same handling for weight with a "kg" suffix, so "65kg" gives 65 and a blank box gives 0.
		if (TextUtils.isEmpty(weightEdit.getText().toString().trim()))
			weight = 0;
		else
			weight = Integer.parseInt((weightEdit.getText().toString().trim()
					.replace("kg", "")));

	}

	/**
	 * Writes every working value, plus the untouched addTime, into the intent's userDetail and
	 * returns that same instance rather than a copy; call readInputs first so the free-text values
	 * are current.
	 */
	final UserDetailModel buildUserDetail() {

		userDetail.setDegree(degree);
		userDetail.setSchool(school);
		userDetail.setNickName(nickName);
		userDetail.setSdf(sdf);
		userDetail.setSex(sex);
		userDetail.setBirthDay(birthDay);
		userDetail.setNation(nation);
		userDetail.setRegion(regionCode);
		userDetail.setAffectionState(affectionState);
		userDetail.setInterest(interest);
		userDetail.setFavoriteCity(favoriteCity);
		userDetail.setRegularyLivingCity(livingCityCode);
		userDetail.setWR(wr);
		userDetail.setWeight(weight);
		userDetail.setReligion(religion);
		userDetail.setCurrJob(currJob);
		userDetail.setRecentBusiness(recentBusiness);
		userDetail.setWhatNeed(whatNeed);
		userDetail.setHeight(height);
		userDetail.setAddTime(addTime);

		return userDetail;
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_edit_information);
	}

	@Override
	protected void initData() {
		// Everything below depends on the starting intent carrying a UserDetailModel under
		// "userInfo"; if it is absent, getSerializableExtra returns null and the first getter call
		// throws.
		userDetail = (UserDetailModel) getIntent().getSerializableExtra(
				"userInfo");
		submitButton = (TextView) findViewById(R.id.submit);
		nameEdit = (ContainsEmojiEditText) findViewById(R.id.et_name);
		sdfEdit = (ContainsEmojiEditText) findViewById(R.id.et_sdf);
		schoolEdit = (ContainsEmojiEditText) findViewById(R.id.et_school);
		degreeView = (TextView) findViewById(R.id.tv_degree);
		sexView = (TextView) findViewById(R.id.tv_sex);
		birthdayView = (TextView) findViewById(R.id.tv_birthday);
		heightEdit = (EditText) findViewById(R.id.et_height);
		nationView = (TextView) findViewById(R.id.tv_nation);
		religionView = (TextView) findViewById(R.id.tv_religion);
		weightEdit = (EditText) findViewById(R.id.et_weight);
		jobView = (TextView) findViewById(R.id.tv_whatjob);
		whatNeedEdit = (ContainsEmojiEditText) findViewById(R.id.et_whatneed);
		homeRegionView = (TextView) findViewById(R.id.tv_homerigion);
		livingCityView = (TextView) findViewById(R.id.tv_livingcity);
		favoriteCityEdit = (ContainsEmojiEditText) findViewById(R.id.et_likecity);
		interestEdit = (ContainsEmojiEditText) findViewById(R.id.et_interest);
		wrEdit = (ContainsEmojiEditText) findViewById(R.id.et_wr);
		affectionView = (TextView) findViewById(R.id.tv_affectinonstate);
		recentBusinessEdit = (ContainsEmojiEditText) findViewById(R.id.et_recentbusy);

		// Arrays must be loaded before the lookups further down, which index them with the stored
		// values.
		sexOptions = getResources().getStringArray(R.array.sex_array);
		jobOptions = getResources().getStringArray(R.array.array_job);
		degreeOptions = getResources().getStringArray(R.array.degree_array);
		nationOptions = getResources().getStringArray(R.array.nations_array);
		religionOptions = getResources().getStringArray(R.array.religion_array);
		affectionOptions = getResources().getStringArray(
				R.array.affectionstate_array);

		// Seeds the working fields so that a submit without any edits sends back what was
		// received.
		nickName = userDetail.getNickName();
		sdf = userDetail.getSdf();
		school = userDetail.getSchool();
		degree = userDetail.getDegree();
		sex = userDetail.getSex();
		birthDay = userDetail.getBirthDay();
		height = userDetail.getHeight();
		nation = userDetail.getNation();
		religion = userDetail.getReligion();
		weight = userDetail.getWeight();
		currJob = userDetail.getCurrJob();
		whatNeed = userDetail.getWhatNeed();
		livingCityCode = userDetail.getRegularyLivingCity();
		favoriteCity = userDetail.getFavoriteCity();
		interest = userDetail.getInterest();
		wr = userDetail.getWR();
		affectionState = userDetail.getAffectionState();
		recentBusiness = userDetail.getRecentBusiness();
		addTime = userDetail.getAddTime();
		regionCode = userDetail.getRegion();

		nameEdit.setText(nickName);
		sdfEdit.setText(sdf);
		schoolEdit.setText(school);
		// Stored values are used directly as array positions, so a degree of 2 shows the third
		// entry of degree_array.
		degreeView.setText(degreeOptions[degree]);
		jobView.setText(jobOptions[currJob]);
		// Only 1 displays the male label; 0 and any other value display the female label.
		if (sex == 1) {
			sexView.setText(getString(R.string.male));
		} else {
			sexView.setText(getString(R.string.female));
		}
		birthdayView.setText(birthDay);
		// Concatenating with an empty string turns the int into text, so a stored height of 0
		// shows as "0".
		heightEdit.setText(height + "");

		nationView.setText(nationOptions[nation]);
		// A religion index outside the array falls back to a fixed label instead of ending
		// initData with an exception.
		try {
			religionView.setText(religionOptions[religion]);
		} catch (Exception e) {
			religionView.setText("无");
		}
		
		weightEdit.setText(weight + "");
		whatNeedEdit.setText(whatNeed);
		favoriteCityEdit.setText(favoriteCity);
		interestEdit.setText(interest);
		wrEdit.setText(wr);
		affectionView.setText(affectionOptions[affectionState]);
		recentBusinessEdit.setText(recentBusiness);

		/* 地区代码不存在时，或地区代码为0（未填写），此处显示”无“ */
		if (!TextUtils.isEmpty(regionCode)) {
			// A code is looked up only if it is longer than one character and differs from the
			// no_write_without_suffix string, so a one-character value such as "0" shows no_write
			// while a multi-digit code is parsed and resolved to a name.
			if (regionCode.length() > 1
					&& !regionCode
							.equals(getString(R.string.no_write_without_suffix))) {
				String regionCode1 = AreaUtil
						.getAreaName(Integer.parseInt(regionCode));

				// When the resolved name contains one of the four listed city-plus-county strings,
				// only the first occurrence of 县 is removed before display, so the name shows
				// without that character.
				if (regionCode1.contains("北京市县")
						|| regionCode1.contains("天津市县")
						|| regionCode1.contains("上海市县")
						|| regionCode1.contains("重庆市县")) {
					String regionCode_temp = regionCode1.replaceFirst("县", "")
							.toString();
					homeRegionView.setText(regionCode_temp);
				} else {
					homeRegionView.setText(regionCode1);
				}

			} else
				homeRegionView.setText(getString(R.string.no_write));
		} else
			homeRegionView.setText(getString(R.string.no_write));

		/* 地区代码无法解析时显示未填写 */
		try {

			if (!TextUtils.isEmpty(livingCityCode)) {

				// Applies the same length and placeholder rule as the home region, but the result
				// is the area name from AreaUtil with no further trimming.
				if (livingCityCode.length() > 1
						&& !livingCityCode
								.equals(getString(R.string.no_write_without_suffix))) {
					livingCityView.setText(AreaUtil
							.getAreaName(Integer.parseInt(livingCityCode)));
				} else
					livingCityView.setText(getString(R.string.no_write));
			} else
				livingCityView.setText(getString(R.string.no_write));
		} catch (Exception e) {
			livingCityView.setText(getString(R.string.no_write));
		}

	}

	@Override
	protected void initListener() {

		// Each free-text box gets a ByteLimitTextWatcher with its own limit; height and weight get
		// 3, which fits the three-digit heights that the submit check accepts up to 255.
		nameEdit.addTextChangedListener(new ByteLimitTextWatcher(nameEdit, 16));
		sdfEdit.addTextChangedListener(new ByteLimitTextWatcher(sdfEdit, 60));
		schoolEdit.addTextChangedListener(new ByteLimitTextWatcher(schoolEdit,
				28));
		heightEdit.addTextChangedListener(new ByteLimitTextWatcher(heightEdit,
				3));
		weightEdit.addTextChangedListener(new ByteLimitTextWatcher(weightEdit,
				3));
		whatNeedEdit.addTextChangedListener(new ByteLimitTextWatcher(
				whatNeedEdit, 30));
		favoriteCityEdit.addTextChangedListener(new ByteLimitTextWatcher(
				favoriteCityEdit, 20));
		interestEdit.addTextChangedListener(new ByteLimitTextWatcher(
				interestEdit, 20));
		wrEdit.addTextChangedListener(new ByteLimitTextWatcher(wrEdit, 20));
		recentBusinessEdit.addTextChangedListener(new ByteLimitTextWatcher(
				recentBusinessEdit, 20));

		// Only the submit button and the option and region fields get click handling; the
		// free-text boxes are edited directly.
		submitButton.setOnClickListener(this);
		degreeView.setOnClickListener(this);
		sexView.setOnClickListener(this);
		birthdayView.setOnClickListener(this);
		nationView.setOnClickListener(this);
		religionView.setOnClickListener(this);
		jobView.setOnClickListener(this);
		affectionView.setOnClickListener(this);
		homeRegionView.setOnClickListener(this);
		livingCityView.setOnClickListener(this);

	}

	/**
	 * Preferences default to empty strings, so a missing token still yields a URL, just with an
	 * empty token value.
	 */
	@Override
	protected void initEvent() {
		/* 获取必要参数：token，userId */
		token = PreferenceUtil.getString(this,
				PreferenceModel.TOKEN, "");
		userId = PreferenceUtil.getString(this,
				PreferenceModel.USERID, "");

		requestUrl = "http://service.example/" + "User/Update?" + "token=" + token;
	}

	/**
	 * Handles ChooseProvince results: request code 1 is the home region and 3 the living city,
	 * matching the codes passed in onClick. A cancelled result or any other code leaves the
	 * display and codes unchanged.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		String province_name_temp = "";
		String city_name_temp = "";
		String region_name_temp = "";
		String region_code_string = "";

		switch (requestCode) {

		// For the four listed province names the display skips the city and joins province and
		// district; for any other province it joins province, city and district. The numeric code
		// then replaces regionCode for the next submit.
		case 1:
			if (resultCode == RESULT_OK) {
				province_name_temp = data.getExtras()
						.getString("province_name");
				city_name_temp = data.getExtras().getString(
						"city_name");
				region_name_temp = data.getExtras().getString(
						"region_name");
				// Bundle.getInt returns 0 when the key is absent, which would be stored as "0".
				int region_code_temp = data.getExtras().getInt(
						"region_code");
				region_code_string = String.valueOf(region_code_temp);

				if (province_name_temp.equals("北京市")
						|| province_name_temp.equals("天津市")
						|| province_name_temp.equals("上海市")
						|| province_name_temp.equals("重庆市")) {
					homeRegionView.setText(province_name_temp + region_name_temp);
				} else
					homeRegionView.setText(province_name_temp + city_name_temp
							+ region_name_temp);
				regionCode = region_code_string;

			}
			break;

		// Same flow as the home region, but the display stops at city level: only the province for
		// the four listed names, province plus city otherwise.
		case 3:

			if (resultCode == RESULT_OK) {
				province_name_temp = data.getExtras()
						.getString("province_name");
				city_name_temp = data.getExtras().getString(
						"city_name");
				int regionCode_temp = data.getExtras().getInt(
						"region_code");
				String regionCode_string = String.valueOf(regionCode_temp);

				if (province_name_temp.equals("北京市")
						|| province_name_temp.equals("天津市")
						|| province_name_temp.equals("上海市")
						|| province_name_temp.equals("重庆市")) {
					livingCityView.setText(province_name_temp);
				} else
					livingCityView.setText(province_name_temp + city_name_temp);
				livingCityCode = regionCode_string;

			}
			break;

		}
	}

	/**
	 * Submit validates, reads and posts; every other case opens a picker whose result updates a
	 * working field and its view.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		case R.id.submit:

		 // Checks run in order and each failure shows a toast and returns before anything is sent:
		 // blank name first, then blank height, then a height above 255.
		 if (TextUtils.isEmpty(nameEdit.getText().toString().trim())){
				ToastUtil.showToastById(
						this, R.string.no_write_name);
				return;
			} 

			
			if (TextUtils.isEmpty(heightEdit.getText().toString().trim())) {

				ToastUtil.showToastById(this, R.string.height_baseline);
				return;
			}

			else if (Integer.valueOf(heightEdit.getText().toString()) > 255) {

				ToastUtil.showToastById(this, R.string.height_limit);
				return;
			}
			// The loading dialog is shown before the request starts; nothing in this method
			// dismisses it.
			progressDialog = new LoadingDialog(this, getResources().getString(
					R.string.sending_request));
			progressDialog.show();
			readInputs(); // 读取编辑框内容
			// Built after readInputs so the free-text values sent are the ones currently on
			// screen.
			requestParams = buildParams(userId, degree, school, nickName, sdf,
					sex, birthDay, nation, affectionState, interest,
					favoriteCity, livingCityCode, wr, weight, religion,
					currJob, recentBusiness, whatNeed, height, regionCode);
			Logger.warn(logTag, requestParams.toString());
			// The PostRequest is not kept in a field; its reply goes to an
			// EditInformationSubmitHandler constructed with this activity.
			new PostRequest(requestUrl, requestParams,
					new EditInformationSubmitHandler(this));
			break;

		case R.id.tv_degree:
			// Each option field opens a fresh dialog with the current index preselected and
			// attaches a listener built with this activity.
			optionDialog = new ListChooseDialog(this, degreeOptions, degree);
			optionDialog.show();
			optionDialog.setItemListener(new DegreeSelectListener(this));
			break;

		case R.id.tv_sex:
			optionDialog = new ListChooseDialog(this, sexOptions, sex);
			optionDialog.show();
			optionDialog.setItemListener(new SexSelectListener(this));
			break;

		case R.id.tv_birthday:
			birthDialog = new ChangeBirthDialog(this);
			// An empty birthday opens the picker at 1990-1-1; otherwise the text is split on '-',
			// so "1988-5-20" gives year 1988, month 5 and day 20.
			if (TextUtils.isEmpty(birthDay)) {

				birthDialog.setDate(1990, 1, 1);
			} else {

				String[] date = birthDay.split("-");
				int year = Integer.valueOf(date[0]);
				int month = Integer.valueOf(date[1]);
				int day = Integer.valueOf(date[2]);
				Logger.info(logTag, "year=" + year + ", month=" + month
						+ ", day=" + day);
				birthDialog.setDate(year, month, day);
			}

			// 开始选择生日
			birthDialog.show();
			birthDialog
					.setOnDateSelectedListener(new BirthdaySelectListener(this));
			break;

		case R.id.tv_nation:
			optionDialog = new ListChooseDialog(this, nationOptions, nation);
			optionDialog.show();
			optionDialog.setItemListener(new NationSelectListener(this));
			break;

		case R.id.tv_religion:
			optionDialog = new ListChooseDialog(this, religionOptions, religion);
			optionDialog.show();
			optionDialog
					.setItemListener(new ReligionSelectListener(this));
			break;

		case R.id.tv_whatjob:
			optionDialog = new ListChooseDialog(this, jobOptions, currJob);
			optionDialog.show();
			optionDialog.setItemListener(new JobSelectListener(
					this));
			break;

		case R.id.tv_homerigion:

			// The home region picker is started with area_type 1 and request code 1, and the
			// living city picker below with 3 and 3; onActivityResult relies on these request
			// codes to tell the two apart.
			Intent intent = new Intent(EditInformationActivity.this,
					ChooseProvince.class);
			intent.putExtra("area_type", 1);
			intent.putExtra("area_curr", "");
			startActivityForResult(intent, 1);
			break;

		case R.id.tv_livingcity:
			Intent intent1 = new Intent(EditInformationActivity.this,
					ChooseProvince.class);
			intent1.putExtra("area_type", 3);
			intent1.putExtra("area_curr", "");
			startActivityForResult(intent1, 3);
			break;

		case R.id.tv_affectinonstate:
			optionDialog = new ListChooseDialog(this, affectionOptions,
					affectionState);
			optionDialog.show();
			optionDialog.setItemListener(new AffectionSelectListener(
					this));
			break;

		}
	}

}
