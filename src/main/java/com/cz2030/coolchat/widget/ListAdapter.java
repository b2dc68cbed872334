/*
 * Adapter for ListChooseDialog's list: one row per string in the dialog's items array, with a
 * check icon visible only on the row at selectedIndex. Rows are inflated once and then reused
 * through a ListItemHolder kept as the view's tag.
 */
package com.cz2030.coolchat.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cz2030.coolchat.R;

class ListAdapter extends BaseAdapter {

	final ListChooseDialog dialog;

	ListAdapter(ListChooseDialog dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public int getCount() {
		return dialog.items.length;
	}

	@Override
	public Object getItem(int position) {
		// Item and id are both the position; ListChooseDialog.onItemClick reads the id as the
		// selected index.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListItemHolder holder;
		if (convertView == null) {
			holder = new ListItemHolder(this);
			convertView = LayoutInflater.from(dialog.context).inflate(
					R.layout.dialog_list_item, null);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.dialog_list_item_name);
			holder.chooseIcon = (ImageView) convertView
					.findViewById(R.id.dialog_list_item_choose);
			convertView.setTag(holder);
		} else {
			holder = (ListItemHolder) convertView.getTag();
		}
		holder.nameView.setText(dialog.items[position]);
		if (dialog.selectedIndex == position) {
			holder.chooseIcon.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE keeps the icon's space, so names stay aligned on every row.
			holder.chooseIcon.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}
}
