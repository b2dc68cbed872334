/*
 * Opens the profile screen for a tapped friend row. It copies only the friend's user id from the
 * adapter into a new NearPersonModel and passes that model to OtherInformationActivity as the
 * extra "model".
 */
package com.cz2030.coolchat.home.contactlist.fragment;

import android.view.View;
import android.widget.ExpandableListView;

import com.cz2030.coolchat.home.nearby.activity.OtherInformationActivity;
import com.cz2030.coolchat.model.NearPersonModel;
import com.cz2030.coolchat.util.ActivityNavigator;

class ChildClickListener implements ExpandableListView.OnChildClickListener {
	final ContactListFragment fragment;

	ChildClickListener(ContactListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		NearPersonModel model = new NearPersonModel();
		model.setUserId(this.fragment.groupAdapter.getFriendModel(groupPosition, childPosition).getUserId());
		ActivityNavigator.startActivityWithExtra(this.fragment.getActivity(),OtherInformationActivity.class,"model",model);// 查看其他用户消息
		// Returning false leaves the click unconsumed by this listener.
		return false;
	}
}
