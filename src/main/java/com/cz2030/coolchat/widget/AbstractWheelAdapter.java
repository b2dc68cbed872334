package com.cz2030.coolchat.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Text rows for a WheelView. Each row is itemLayout (or a plain TextView when it is 0) with its
 * text in the view itemTextId; the row at currentIndex gets selectedTextSize, the others
 * normalTextSize. Every row TextView made is kept in getItemViews(), so owners can resize the
 * texts as the selection moves.
 */
public abstract class AbstractWheelAdapter {
	private final Context context;
	private final int itemLayout;
	private int itemTextId;
	private final int currentIndex;
	private final int selectedTextSize;
	private final int normalTextSize;
	private final ArrayList<View> itemViews = new ArrayList<View>();

	protected AbstractWheelAdapter(Context context, int itemLayout, int itemTextId, int currentIndex,
			int selectedTextSize, int normalTextSize) {
		this.context = context;
		this.itemLayout = itemLayout;
		this.itemTextId = itemTextId;
		this.currentIndex = currentIndex;
		this.selectedTextSize = selectedTextSize;
		this.normalTextSize = normalTextSize;
	}

	public void setItemTextResource(int itemTextId) {
		this.itemTextId = itemTextId;
	}

	public ArrayList<View> getItemViews() {
		return itemViews;
	}

	public abstract int getItemsCount();

	protected abstract CharSequence getItemText(int index);

	/**
	 * cachedView, when given, is a row made earlier by this adapter and is filled again.
	 */
	public View getItemView(int index, View cachedView, ViewGroup parent) {
		if (index < 0 || index >= getItemsCount()) {
			return null;
		}
		View view = cachedView;
		if (view == null) {
			view = itemLayout == 0 ? new TextView(context)
					: LayoutInflater.from(context).inflate(itemLayout, parent, false);
		}
		TextView textView = (TextView) (itemTextId == 0 ? view : view.findViewById(itemTextId));
		if (!itemViews.contains(textView)) {
			itemViews.add(textView);
		}
		CharSequence text = getItemText(index);
		textView.setText(text == null ? "" : text);
		textView.setTextSize(index == currentIndex ? selectedTextSize : normalTextSize);
		return view;
	}
}
