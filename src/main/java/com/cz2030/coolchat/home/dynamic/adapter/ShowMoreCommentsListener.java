/*
 * Opens ShowMoreCommentsActivity for one post when clicked, passing the post's id under the
 * "dynamic_id" extra.
 */
package com.cz2030.coolchat.home.dynamic.adapter;

import android.content.Intent;
import android.view.View;

import com.cz2030.coolchat.home.dynamic.activity.ShowMoreCommentsActivity;
import com.cz2030.coolchat.model.DynamicModel;

class ShowMoreCommentsListener implements View.OnClickListener
{

	private final DynamicModel dynamic;
	final FriendDynamicAdapter adapter;

	ShowMoreCommentsListener(FriendDynamicAdapter friendDynamicAdapter, DynamicModel dynamic)
	{
		adapter = friendDynamicAdapter;
		this.dynamic = dynamic;
	}

	@Override
	public void onClick(View v)
	{
		// getView attaches this to expandIcon and shows moreCommentsLayout only for posts with ten
		// or more comments.
		Intent showAllComments = new Intent(adapter.activity, ShowMoreCommentsActivity.class);
		showAllComments.putExtra("dynamic_id", dynamic.getPkId());
		adapter.activity.startActivity(showAllComments);//显示所有评论
	}
}
