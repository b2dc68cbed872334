/*
 * Opens a profile when a comment's avatar is tapped: the user's own page when the comment author
 * matches the adapter's stored user id, and another user's page otherwise.
 */
package com.cz2030.coolchat.home.dynamic.adapter;

import android.view.View;

import com.cz2030.coolchat.home.nearby.activity.OtherInformationActivity;
import com.cz2030.coolchat.home.personalhomepage.activity.MyInformationActivity;
import com.cz2030.coolchat.model.CommentModel;
import com.cz2030.coolchat.model.NearPersonModel;
import com.cz2030.coolchat.util.ActivityNavigator;

class CommentAvatarClickListener implements View.OnClickListener {

	CommentAvatarClickListener(CommentAdapter adapter, CommentModel comment) {
		this.adapter = adapter;
		this.comment = comment;
	}

	final CommentAdapter adapter;
	private final CommentModel comment;

	/**
	 * The comment's user id must not be null, since equals is called on it.
	 */
	@Override
	public void onClick(View v) {
		//如果userId与comment中的userId一致则跳转到用户自己的个人信息页面
		if(comment.getUserId().equals(adapter.userId)){
			ActivityNavigator.startActivity(adapter.context, MyInformationActivity.class);
		}else{
			//創建nearpersonModel对象,并赋值userId
			NearPersonModel nearPersonModel=new NearPersonModel();
			// The receiving page gets this model under the extra key "model", with no field set
			// except the user id.
			nearPersonModel.setUserId(comment.getUserId());
			//如果不一致,则转到他人的个人信息页面
			ActivityNavigator.startActivityWithExtra(adapter.context, OtherInformationActivity.class, "model", nearPersonModel);
		}
	}
}
