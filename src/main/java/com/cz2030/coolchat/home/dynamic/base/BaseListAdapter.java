/*
 * Generic list adapter base: it serves items from a list and inflates one layout per row, reusing
 * rows through ViewHolder, while subclasses fill each row in convert.
 */
package com.cz2030.coolchat.home.dynamic.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {

	protected List<T> data;
	protected int layoutId;
	protected Context context;
	protected LayoutInflater inflater;

	public BaseListAdapter(Context context, List<T> data, int layoutId) {
		this.context = context;
		this.data = data;
		this.inflater = LayoutInflater.from(context);
		this.layoutId = layoutId;
	}

	/**
	 * Called on every getView with the recycled holder, the item at that position and the position
	 * itself; it must set every field, since holders are reused.
	 */
	public abstract void convert(ViewHolder holder, T data, int position);

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public T getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = ViewHolder.obtain(context, convertView, parent, layoutId, position);
		convert(holder, getItem(position), position);
		return holder.getRootView();
	}
}
