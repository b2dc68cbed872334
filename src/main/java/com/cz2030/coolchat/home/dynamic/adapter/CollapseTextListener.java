/*
 * Click handler on the row's locationText: gives nameText back the full line count that
 * ExpandTextRunnable measured, then hides locationText and shows deleteText so the other toggle
 * can shorten it again.
 */
package com.cz2030.coolchat.home.dynamic.adapter;

import android.view.View;

class CollapseTextListener implements View.OnClickListener
{

	final ExpandTextRunnable parent;
	private final DynamicViewHolder holder;
	private final int lineCount;

	CollapseTextListener(ExpandTextRunnable expandtextrunnable, DynamicViewHolder holder, int lineCount)
	{
		parent = expandtextrunnable;
		this.holder = holder;
		this.lineCount = lineCount;
	}

	@Override
	public void onClick(View v)
	{
		holder.nameText.setLines(lineCount);//还原上面的设置
		holder.locationText.setVisibility(View.GONE);
		holder.deleteText.setVisibility(View.VISIBLE);
	}
}
