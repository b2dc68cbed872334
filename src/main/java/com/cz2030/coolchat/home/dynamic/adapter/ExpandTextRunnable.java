/*
 * Posted by getView onto nameText so it runs after the new text is laid out and getLineCount is
 * meaningful. Text over ten lines is clamped to ten with locationText shown, and the measured
 * count is kept for restoring.
 */
package com.cz2030.coolchat.home.dynamic.adapter;

import android.view.View;

class ExpandTextRunnable implements Runnable
{

	final FriendDynamicAdapter parent;
	private final DynamicViewHolder holder;

	ExpandTextRunnable(FriendDynamicAdapter friendDynamicAdapter, DynamicViewHolder holder)
	{
		parent = friendDynamicAdapter;
		this.holder = holder;
	}

	@Override
	public void run()
	{
		int lineCount = holder.nameText.getLineCount();//返回文本行数
		if (lineCount > 10) {
			holder.nameText.setLines(10);
			holder.locationText.setVisibility(View.VISIBLE);
		}

		holder.locationText.setOnClickListener(new CollapseTextListener(ExpandTextRunnable.this,holder,lineCount));
		holder.deleteText.setOnClickListener(new ExpandTextListener(ExpandTextRunnable.this,holder));
	}
}
