/*
 * Shows a string array as rows, where position 0 is a header and the rest are plain entries with
 * arrows. getView binds each label and restyles the row by its position, so a recycled view is
 * reset to the look its new position needs. The header icon is picked from the category passed in,
 * and the last row drops its divider.
 */
package com.cz2030.coolchat.home.personalhomepage.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cz2030.coolchat.R;

public class FunctionPermissionAdapter extends BaseAdapter {
	private String tag = "FunctionPermissionList1Adapter";
	private String[] items;
	private int category;
	private Context context;
	private ColorStateList labelTextColors;
	private float labelTextSizePx;

	public FunctionPermissionAdapter(Context context, String[] items, int category) {
		this.context = context;
		this.items = items;
		this.category = category;
	}

	@Override
	public int getCount() {
		return items.length;
	}

	@Override
	public Object getItem(int position) {
		// This returns the position itself rather than the string at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FunctionItemHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.function_permission_list_item, null);
			holder = new FunctionItemHolder(this);
			holder.icon = (ImageView) convertView.findViewById(R.id.list_icon);
			holder.label = (TextView) convertView.findViewById(R.id.list_content);
			holder.divider = (View) convertView.findViewById(R.id.line_view);
			holder.arrow = (ImageView) convertView.findViewById(R.id.list_arrow);
			// These are read from a freshly inflated label before any restyling, so they hold the
			// layout's own color and size, which non-header rows restore.
			labelTextColors = holder.label.getTextColors();
			labelTextSizePx = holder.label.getTextSize();
			convertView.setTag(holder);
		} else {
			holder = (FunctionItemHolder) convertView.getTag();
		}

		holder.label.setText(items[position]);
		
		if (0 == position) {
			holder.icon.setVisibility(View.VISIBLE);
			// Categories 1 to 5 each pick an icon, and any other value leaves the icon's
			// background as it was.
			switch (category) {
			case 3:
				holder.icon.setBackgroundResource(R.drawable.function_dianshang);
				break;
			case 1:
				holder.icon.setBackgroundResource(R.drawable.function_gaoji);
				break;
			case 5:
				holder.icon.setBackgroundResource(R.drawable.function_guankong);
				break;
			case 4:
				holder.icon.setBackgroundResource(R.drawable.function_jiankang);
				break;
			case 2:
				holder.icon.setBackgroundResource(R.drawable.function_shenghuo);
				break;
			default:
				break;
			}
			holder.arrow.setVisibility(View.GONE);
			holder.label.setTextColor(context.getResources().getColor(R.color.top_bar_normal_bg));
			// Header text is size 14 in scaled pixels, the unit the one-argument setTextSize uses.
			holder.label.setTextSize(14);
		} else {
			// Non-header rows hide the icon and restore the arrow and label style, which resets a recycled header view.
			holder.icon.setVisibility(View.GONE);
			holder.arrow.setVisibility(View.VISIBLE);
			holder.label.setTextColor(labelTextColors);
			holder.label.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelTextSizePx);
		}
		
		// In a one-item list the header is also the last row, so it has no divider.
		if (position == items.length - 1) {
			holder.divider.setVisibility(View.GONE);
		} else {
			holder.divider.setVisibility(View.VISIBLE);
		}

		return convertView;
	}
}
