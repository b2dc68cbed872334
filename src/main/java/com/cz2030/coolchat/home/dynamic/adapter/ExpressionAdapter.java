/*
 * Shows emoji icons in a grid, where each item is a drawable resource name resolved at runtime.
 * getView reuses the recycled row and looks the name up with getIdentifier in the app's own
 * package.
 */
package com.cz2030.coolchat.home.dynamic.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.cz2030.coolchat.R;

import java.util.List;

/**
 * 表情图标adapter：每一项是表情图片的drawable名称（ee_1 … ee_120、delete_expression）
 */
public class ExpressionAdapter extends ArrayAdapter<String> {

	public ExpressionAdapter(Context context, int textViewResourceId, List<String> objects) {
		super(context, textViewResourceId, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(getContext(), R.layout.ease_row_expression, null);
		}
		ImageView imageView = (ImageView) convertView.findViewById(R.id.iv_expression);
		// The lookup is by name, so adding an icon needs only a drawable with a matching name.
		// getIdentifier returns 0 for a name with no drawable.
		int resId = getContext().getResources().getIdentifier(getItem(position), "drawable",
				getContext().getPackageName());
		imageView.setImageResource(resId);
		return convertView;
	}
}
