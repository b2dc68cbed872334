/*
 * Per-row cache: obtain either inflates a new row tagged with its holder or takes the holder back
 * from a recycled row's tag, and findView memoises child lookups by id.
 */
package com.cz2030.coolchat.home.dynamic.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class ViewHolder {

	private SparseArray<View> views;
	private View convertView;
	private int position;

	private ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
		this.position = position;
		this.views = new SparseArray<View>();
		convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		convertView.setTag(this);
	}

	public static ViewHolder obtain(Context context, View convertView, ViewGroup parent,
									int resourceId, int position) {
		if (convertView == null) {
			return new ViewHolder(context, parent, resourceId, position);
		} else {
			// Assumes every recycled row came from this class, since its constructor is what sets
			// the tag.
			ViewHolder holder = (ViewHolder) convertView.getTag();
			holder.position = position;
			return holder;
		}
	}

	public View getRootView() {
		return convertView;
	}

	public <T extends View> T findView(int id) {
		View view = views.get(id);
		if (view == null) {
			view = convertView.findViewById(id);
			// A missing id stores null, so later calls search again; the cast is unchecked, so a
			// wrong type fails at the caller.
			views.put(id, view);
		}
		return (T) view;
	}

	public <T extends TextView> ViewHolder setText2(int id, CharSequence text) {
		T textView = findView(id);
		textView.setText(text);
		return this;
	}
}
