/*
 * Read-only view of another user's partner preferences. bindViews looks up the form fields and
 * disables every editable one. initEvent requests the preferences for the "userid" extra and hands
 * detailHandler to GetRequest; when that extra is absent, nothing is requested. Each spinner gets
 * a listener that only right-aligns the selected text. The look-info link opens
 * OtherInformationActivity for the same user.
 */
package com.cz2030.coolchat.home.nearby.activity;

import android.content.Intent;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.common.BaseActivity;
import com.cz2030.coolchat.http.GetRequest;
import com.cz2030.coolchat.model.NearPersonModel;
import com.cz2030.coolchat.model.PartnerInfo;
import com.cz2030.coolchat.model.PreferenceModel;
import com.cz2030.coolchat.util.PreferenceUtil;

public class PartnerInfoActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener{

	int haveChildren, reqHaveHouse, haveHouse, haveCar,
			smoke, drink, houseHold, cookLevel,
			lifeCustom, workCustom, appearance;
	private String targetUserId;
	PartnerInfo partnerInfo;

	private TextView titleView, lookInfoView;
	EditText minAgeEdit, maxAgeEdit, minHeightEdit;
	Spinner maritalSpinner, degreeSpinner, incomeSpinner, houseSpinner,
			partnerIncomeSpinner, childrenSpinner, partnerHouseSpinner,
			carSpinner, smokeSpinner, drinkSpinner, homeWorkSpinner,
			cookSpinner, lifeHabitSpinner, workRuleSpinner;
	String minBirth, maxBirth;
	int reqHeight, reqDegree, reqSalary, salary;

	
	/**
	 * Receives the GetRequest result for the preference query.
	 */
	private Handler detailHandler = new PartnerInfoHandler(this);
	
	
	/** 设置输入框是否可用*/
	private void setFieldsEnabled(Boolean flag){
		minAgeEdit.setEnabled(flag);
		maxAgeEdit.setEnabled(flag);
		minHeightEdit.setEnabled(flag);
		degreeSpinner.setEnabled(flag);
		incomeSpinner.setEnabled(flag);
		partnerIncomeSpinner.setEnabled(flag);
		childrenSpinner.setEnabled(flag);
		houseSpinner.setEnabled(flag);
		partnerHouseSpinner.setEnabled(flag);
		carSpinner.setEnabled(flag);
		smokeSpinner.setEnabled(flag);
		drinkSpinner.setEnabled(flag);
		homeWorkSpinner.setEnabled(flag);
		cookSpinner.setEnabled(flag);
		lifeHabitSpinner.setEnabled(flag);
		workRuleSpinner.setEnabled(flag);
		maritalSpinner.setEnabled(flag);
	}
	
	
	private void bindViews() {
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText("择偶信息");
		lookInfoView = (TextView) findViewById(R.id.look_info);
		// Only the look-info link gets a click listener; the form fields stay disabled.
		lookInfoView.setOnClickListener(this);

		maritalSpinner = (Spinner) findViewById(R.id.objpartner_marital);
		minAgeEdit = (EditText) findViewById(R.id.objpartner_agemin);
		maxAgeEdit = (EditText) findViewById(R.id.objpartner_agemax);
		minHeightEdit = (EditText) findViewById(R.id.objpartner_height);
		degreeSpinner = (Spinner) findViewById(R.id.objpartner_degree);
		incomeSpinner = (Spinner) findViewById(R.id.objpartner_income);
		partnerIncomeSpinner = (Spinner) findViewById(R.id.partner_income);
		childrenSpinner = (Spinner) findViewById(R.id.partner_children);
		partnerHouseSpinner = (Spinner) findViewById(R.id.partner_house);
		houseSpinner = (Spinner) findViewById(R.id.objpartner_house);
		carSpinner = (Spinner) findViewById(R.id.partner_buycar);
		smokeSpinner = (Spinner) findViewById(R.id.partner_smoke);
		drinkSpinner = (Spinner) findViewById(R.id.partner_drink);
		homeWorkSpinner = (Spinner) findViewById(R.id.partner_homeworking);
		cookSpinner = (Spinner) findViewById(R.id.partner_cooklevel);
		lifeHabitSpinner = (Spinner) findViewById(R.id.partner_lifehabit);
		workRuleSpinner = (Spinner) findViewById(R.id.partner_workrule);

		// Must run after every field above is assigned, because setFieldsEnabled touches each one.
		setFieldsEnabled(false);
	}

	
	@Override
	protected void initView() {
		setContentView(R.layout.searchpartner_info);
	}

	@Override
	protected void initData() {
		bindViews();
	}

	@Override
	protected void initListener() {
		degreeSpinner.setOnItemSelectedListener(this);
		partnerIncomeSpinner.setOnItemSelectedListener(this);
		incomeSpinner.setOnItemSelectedListener(this);
		childrenSpinner.setOnItemSelectedListener(this);
		partnerHouseSpinner.setOnItemSelectedListener(this);
		houseSpinner.setOnItemSelectedListener(this);
		carSpinner.setOnItemSelectedListener(this);
		smokeSpinner.setOnItemSelectedListener(this);
		drinkSpinner.setOnItemSelectedListener(this);
		homeWorkSpinner.setOnItemSelectedListener(this);
		cookSpinner.setOnItemSelectedListener(this);
		lifeHabitSpinner.setOnItemSelectedListener(this);
		workRuleSpinner.setOnItemSelectedListener(this);
		maritalSpinner.setOnItemSelectedListener(this);
	}

	@Override
	protected void initEvent() {
		// A missing "userid" extra leaves targetUserId null and skips the request, but the extras
		// bundle itself must be present.
		targetUserId = getIntent().getExtras().getString("userid", null);
		if(targetUserId != null){
			// The user id goes in the path and the stored token in the query string.
			String requestUrl = "http://api.chatservice.example/Mate/GetByUserId/"
					 + targetUserId
					+ "?token="
					+ PreferenceUtil.getString(this, PreferenceModel.TOKEN, "");
			new GetRequest(requestUrl, detailHandler);
		}
	}

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.look_info:
			// 查看用户的详细资料
			Intent intent = new Intent(PartnerInfoActivity.this, OtherInformationActivity.class);
			// OtherInformationActivity reads only the user id from this model, so its other fields
			// can stay unset.
			NearPersonModel model = new NearPersonModel();
			model.setUserId(targetUserId);
			intent.putExtra("model", model);
			startActivity(intent);
			break;

		default:
			break;
		}
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// 控制选择后文字居右显示
		TextView tv = (TextView) view;
		// The selected view is cast to a TextView. Right alignment is reapplied on every
		// selection, including the one a spinner reports when it is first laid out.
		tv.setGravity(Gravity.RIGHT);
	}


	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}
}
