/*
 * Click handler on deleteText, the counterpart of CollapseTextListener: clamps nameText to ten
 * lines, shows locationText again and hides deleteText.
 */
package com.cz2030.coolchat.home.dynamic.adapter;

import android.view.View;

class ExpandTextListener implements View.OnClickListener
{

	final ExpandTextRunnable parent;
	private final DynamicViewHolder holder;

	ExpandTextListener(ExpandTextRunnable expandtextrunnable, DynamicViewHolder holder)
	{
		parent = expandtextrunnable;
		this.holder = holder;
	}

	@Override
	public void onClick(View v)
	{
		holder.nameText.setLines(10);
		holder.locationText.setVisibility(View.VISIBLE);
		holder.deleteText.setVisibility(View.GONE);
	}
}
