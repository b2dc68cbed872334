/*
 * Dialog for picking a range on two number wheels (type 0 rows 0–99, type 1 rows 120–209, type 2
 * rows 20–168) or, for type 3, one value on a single wheel of eleven salary labels. onCreate fills
 * both item lists, preselects rows from the BlindModel's stored min and max values, and gives each
 * wheel a StringWheelAdapter; FirstWheelListener and SecondWheelListener update minValue, maxValue
 * and firstIndex when scrolling ends. The OK button hands those values to the BlindRangeListener.
 */
package com.cz2030.coolchat.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.model.BlindModel;
import com.cz2030.coolchat.util.ToastUtil;

import java.util.ArrayList;

public class BlindMsgSelectDialog extends Dialog implements View.OnClickListener {

	private Context context;
	private int type;
	private BlindModel blindModel;
	private BlindRangeListener listener;

	private WheelView firstWheel;
	private WheelView secondWheel;
	private TextView okButton;
	private TextView cancelButton;
	/**
	 * Texts of the chosen rows; set from the preselected rows in onCreate and rewritten by the
	 * wheel listeners.
	 */
	String minValue,maxValue;
	StringWheelAdapter firstAdapter,secondAdapter;

	private ArrayList<String> firstItems;
	private ArrayList<String> secondItems;
	
	private int selectedTextSize = 22;
	private int normalTextSize = 18;
	/**
	 * Package-visible so FirstWheelListener can update it; passed to the listener as the chosen
	 * index.
	 */
	int firstIndex = 0;
	private int secondIndex = 0;

	/**
	 * For type 3 only: 0 preselects from getMateSalary, any other value from getMateObjReq_salary.
	 */
	private int salaryMode = 0;
	
	public BlindMsgSelectDialog(Context context,int type,BlindModel model,int salaryMode){
		super(context, R.style.ShareDialog);
		this.context = context;
		this.type = type;
		this.blindModel = model;
		this.salaryMode = salaryMode;
	}
	
	public void setListener(BlindRangeListener listener){
		this.listener = listener;
	}
	
	/**
	 * Walks the adapter's item views, casting each to TextView, and gives the selected size to
	 * those whose text equals selectedText and the normal size to the rest.
	 */
	public void highlightSelected(String selectedText,StringWheelAdapter adapter){
		ArrayList<View> view = adapter.getItemViews();
		int childcount = view.size();
		for (int i = 0; i < childcount; i++) {
			final TextView tv = (TextView) view.get(i);
			if (selectedText.equals(tv.getText().toString())) {
				tv.setTextSize(selectedTextSize);
			} else {
				tv.setTextSize(normalTextSize);
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_blind_msg_ok:
			if(listener != null){
				// Salary labels are not numbers, so the order check is skipped for type 3;
				// otherwise both texts are parsed, and e.g. min 30 with max 25 shows a toast and
				// breaks before dismiss, leaving the dialog open.
				if(type!=3){
					if(Integer.valueOf(minValue)>Integer.valueOf(maxValue)){
						ToastUtil.showToast(context, "最低值不能大过最高值！");
						break;
					}
				}
				listener.onRangeSelected(minValue, maxValue,firstIndex);
			}
			// Reached with or without a listener.
			dismiss();
			break;

		case R.id.btn_blind_msg_cencle:
			dismiss();
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		firstItems = new ArrayList<String>();
		secondItems = new ArrayList<String>();
		setContentView(R.layout.dialog_blind_msg_select);
		firstWheel = (WheelView) findViewById(R.id.wv_blind_msg_first);
		secondWheel = (WheelView) findViewById(R.id.wv_blind_msg_second);
		
		okButton = (TextView) findViewById(R.id.btn_blind_msg_ok);
		cancelButton = (TextView) findViewById(R.id.btn_blind_msg_cencle);
		
		okButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		
		firstWheel.setVisibleItems(5);
		secondWheel.setVisibleItems(5);
		
		switch (type) {
		case 0:
			// Row index equals the value, so a stored 25 selects row 25; a stored value outside
			// 0–99 leaves the index at 0.
			for (int i = 0; i < 100; i++) {
				if(blindModel.getMateObjReq_minAge()==i){
					firstIndex = i;
				}
				if(blindModel.getMateObjReq_maxAge()==i){
					secondIndex = i;
				}
				firstItems.add(String.valueOf(i));
				secondItems.add(String.valueOf(i));
			}
			break;

		case 1:
			for (int i = 120; i < 210; i++) {
				if(blindModel.getMateObjReq_minHeight()==i){
					// Rows start at 120, so a stored 170 maps to row 50.
					firstIndex = i-120;
				}
				if(blindModel.getMateObjReq_maxHeight()==i){
					secondIndex = i-120;
				}
				firstItems.add(String.valueOf(i));
				secondItems.add(String.valueOf(i));
			}
			break;

		case 2:
			for (int i = 20; i < 169; i++) {
				if(blindModel.getMateObjReq_minWeight()==i){
					// Rows start at 20, so a stored 60 maps to row 40.
					firstIndex = i-20;
				}
				if(blindModel.getMateObjReq_maxWeight()==i){
					secondIndex = i-20;
				}
				firstItems.add(String.valueOf(i));
				secondItems.add(String.valueOf(i));
			}
			break;

		case 3:
			String[] salary = { "2k以下", "2k-3k", "3k-4k", "4k-5k",
					"5k-6k", "6k-8k", "8k-1w", "1w-1.5w", "1.5w-2w", "2w以上",
					"不限" };
			for (String value : salary) {
				firstItems.add(value);
				secondItems.add(value);
			}
			// Type 3 picks one value, so only the first wheel is shown.
			secondWheel.setVisibility(View.GONE);
			if(salaryMode == 0){
				// The stored salary is one-based: 3 selects row 2 ("3k-4k"); 0 or less keeps row
				// 0.
				if(blindModel.getMateSalary()>0){
					firstIndex = blindModel.getMateSalary()-1;
					secondIndex = blindModel.getMateSalary()-1;
				}
			}else{
				if(blindModel.getMateObjReq_salary()>0){
					firstIndex = blindModel.getMateObjReq_salary()-1;
					secondIndex = blindModel.getMateObjReq_salary()-1;
				}
			}
			break;

		default:
			break;
		}
		
		// Built after the lists are filled because each adapter takes its preselected index as the
		// current row.
		firstAdapter = new StringWheelAdapter(this, context, firstItems, firstIndex, selectedTextSize, normalTextSize);
		secondAdapter = new StringWheelAdapter(this, context, secondItems, secondIndex, selectedTextSize, normalTextSize);
		firstWheel.setViewAdapter(firstAdapter);
		secondWheel.setViewAdapter(secondAdapter);
		
		firstWheel.setCurrentItem(firstIndex);
		secondWheel.setCurrentItem(secondIndex);
		// Initial min and max come from the preselected rows, so OK works without any scrolling.
		minValue = (String) firstAdapter.getItemText(firstIndex);
		maxValue = (String) secondAdapter.getItemText(secondIndex);
		
		// 添加change事件
		firstWheel.addScrollingListener(new FirstWheelListener(this));

		// 添加change事件
		secondWheel.addScrollingListener(new SecondWheelListener(this));

	}
	
}
