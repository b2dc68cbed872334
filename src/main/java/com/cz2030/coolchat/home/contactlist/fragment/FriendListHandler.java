/*
 * Receives the friend-list GET reply started by ContactListFragment.loadFriends. On what 0 with
 * arg1 1 it parses the body into FriendModel objects, stores them, marks contacts as loaded,
 * regroups and redraws. On what -1 it shows a failure toast. Both paths hide the progress bar and
 * reset the pull-to-refresh header.
 */
package com.cz2030.coolchat.home.contactlist.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.main.MainActivity;
import com.cz2030.coolchat.model.FriendModel;
import com.cz2030.coolchat.util.Logger;
import com.cz2030.coolchat.util.ToastUtil;

import java.util.List;

class FriendListHandler extends Handler {
	final ContactListFragment fragment;

	FriendListHandler(ContactListFragment fragment) {
		this.fragment = fragment;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			this.fragment.loadingBar.setVisibility(View.INVISIBLE);
			switch (msg.arg1) {
			case 1: {
				final String data = msg.obj.toString();
				Logger.error(this.fragment.tag, "好友信息：" + data);
				List<FriendModel> friends = (List<FriendModel>) com.alibaba.fastjson.JSON.parseObject(data, new FriendListTypeToken(this).getType(), new com.alibaba.fastjson.parser.Feature[0]);

				// An empty reply keeps the previous friends and starts no FriendLoadTask, yet
				// loading still counts as done below.
				if (friends.size() > 0) {
					this.fragment.friends.clear();
					this.fragment.friends.addAll(friends);
					this.fragment.startRefreshTask();
				}
				this.fragment.friendsLoaded = true;
				MainActivity.instance.contactsLoaded = true;
				this.fragment.groupFriends();
				this.fragment.groupAdapter.notifyDataSetChanged();
				this.fragment.resetPullState();
				break;
			}
			}
			break;
		case -1:
			this.fragment.loadingBar.setVisibility(View.INVISIBLE);
			ToastUtil.showToastById(this.fragment.getActivity(),R.string.get_friend_failed);
			this.fragment.resetPullState();
			break;
		}
	}
}
