/*
 * Single-choice list dialog: shows a string array through ListAdapter, moves the check mark to the
 * tapped row, and on confirm passes the chosen index and its text to a ListItemSelectListener.
 */
package com.cz2030.coolchat.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.util.ImageUrlUtil;

public class ListChooseDialog extends Dialog implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	Context context;
	/**
	 * Read by ListAdapter to place the check icon; must be a valid index into items when confirm
	 * is pressed, since it indexes the array.
	 */
	int selectedIndex;
	String[] items;
	private TextView confirmButton;
	private TextView cancelButton;
	private RelativeLayout buttonLayout;
	private ListView listView;
	private ListAdapter adapter;
	private LinearLayout.LayoutParams layoutParams;
	private ListItemSelectListener itemListener;

	public ListChooseDialog(Context context, String[] items, int selected) {
		super(context, R.style.ShareDialog);
		this.context = context;
		this.items = items;
		this.selectedIndex = selected;
	}

	public void setItemListener(ListItemSelectListener listener) {
		this.itemListener = listener;
	}

	@Override
	public void onClick(View v) {
		// Confirm reports the selection and then dismisses; any other clicked view just dismisses.
		if (v == confirmButton) {
			if (itemListener != null) {
				itemListener.onItemSelected(selectedIndex, items[selectedIndex]);
			}
		} else {
			dismiss();
		}
		dismiss();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_list);
		confirmButton = (TextView) findViewById(R.id.btn_myinfo_sure);
		cancelButton = (TextView) findViewById(R.id.btn_myinfo_cancel);
		listView = (ListView) findViewById(R.id.dialog_listview);
		buttonLayout = (RelativeLayout) findViewById(R.id.ly_myinfo);
		// More than six items: 600 px wide with 27dp side and 100dp top and bottom margins.
		// Otherwise 300dp wide and 108dp tall per item, e.g. 4 items give 432dp.
		layoutParams = new LinearLayout.LayoutParams(600, LinearLayout.LayoutParams.WRAP_CONTENT);
		if (items.length > 6) {
			layoutParams.setMargins(ImageUrlUtil.dpToPx(context, 27),
					ImageUrlUtil.dpToPx(context, 100),
					ImageUrlUtil.dpToPx(context, 27),
					ImageUrlUtil.dpToPx(context, 100));
		} else {
			layoutParams = new LinearLayout.LayoutParams(
					ImageUrlUtil.dpToPx(context, 300),
					ImageUrlUtil.dpToPx(context, items.length * 108));
		}
		buttonLayout.setLayoutParams(layoutParams);
		adapter = new ListAdapter(this);
		listView.setAdapter(adapter);
		listView.setSelection(selectedIndex);
		listView.setOnItemClickListener(this);
		confirmButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The id equals the position (see ListAdapter.getItemId); the refresh moves the check icon
		// to the new row.
		selectedIndex = (int) id;
		adapter.notifyDataSetChanged();
		listView.setSelection(selectedIndex);
	}

}
