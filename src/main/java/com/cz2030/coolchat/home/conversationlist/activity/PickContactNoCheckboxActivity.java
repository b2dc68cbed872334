/*
 * Lists the user's friends, sorted by pinyin under a fixed header row, and returns the picked
 * friend's user id as the "username" result. Friends come from the application's in-memory friend
 * map, minus the new-friends and group entries. Each one is copied into a new model carrying its
 * pinyin and index letter. If that leaves nothing, the list is requested from the server behind a
 * loading dialog and friendsHandler takes the reply; subclasses such as ForwardMessageActivity
 * override onContactPicked.
 */
package com.cz2030.coolchat.home.conversationlist.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.cz2030.coolchat.AppApplication;
import com.cz2030.coolchat.R;
import com.cz2030.coolchat.common.BaseActivity;
import com.cz2030.coolchat.home.conversationlist.adapter.FriendListAdapter;
import com.cz2030.coolchat.http.GetRequest;
import com.cz2030.coolchat.model.FriendModel;
import com.cz2030.coolchat.model.PreferenceModel;
import com.cz2030.coolchat.util.ImageUrlUtil;
import com.cz2030.coolchat.util.PreferenceUtil;
import com.cz2030.coolchat.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PickContactNoCheckboxActivity extends BaseActivity {
	ListView listView;
	protected FriendListAdapter adapter; // 好友的集合的适配器
	List<FriendModel> friends; // 好友的集合
	List<FriendModel> sortedFriends;
	private View headerView;
	LoadingDialog progressDialog;

	@SuppressLint("HandlerLeak")
	private Handler friendsHandler = new FriendsLoadHandler(this);
	private List<FriendModel> friendList;

	/**
	 * Sorts in place with PinyinNameComparator; it runs after fillPinyin because that is where the
	 * pinyin fields are set.
	 */
	void sortByName(List<FriendModel> friends2) {
		Collections.sort(friends2, new PinyinNameComparator(this));
	}

	/*
	 * 为friends生成拼音后添加到sortedFriends2
	 */
	final void fillPinyin(List<FriendModel> friends, List<FriendModel> sortedFriends2) {
		for (int i = 0; i < friends.size(); i++) {
			// The display name falls back from info to nickname to user id, and its pinyin drives
			// both the sorting and the index letter.
			String userNickName;
			if (TextUtils.isEmpty(friends.get(i).getInfo())) {
				userNickName = friends.get(i).getNickName();
			} else {
				userNickName = friends.get(i).getInfo();
			}
			if (TextUtils.isEmpty(userNickName)) {
				userNickName = friends.get(i).getUserId();
			}
			String pinyin = ImageUrlUtil.toPinyin(userNickName);
			String fpinyin = pinyin.substring(0, 1).toUpperCase();
			FriendModel user = new FriendModel();
			user.setUserId(friends.get(i).getUserId());
			user.setNickName(friends.get(i).getNickName());
			user.setPhoto(friends.get(i).getPhoto());
			user.setPinyin(pinyin);
			user.setInfo(friends.get(i).getInfo());
			// Only a Latin capital becomes the index letter; for example, a name whose pinyin
			// starts with '7' is filed under '#'.
			if (fpinyin.matches("[A-Z]")) {
				user.setFpinyin(fpinyin);
			} else {
				user.setFpinyin("#");
			}
			sortedFriends2.add(user);
		}
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_pick_contact_no_checkbox);
	}

	protected void onContactPicked(int position) {
		// Clicked positions count header rows, so the header count is removed first. A click on
		// the header gives a negative index and is ignored.
		int index = position - listView.getHeaderViewsCount();
		if (index < 0) {
			return;
		}
		setResult(RESULT_OK,
				new Intent().putExtra("username",
						adapter.getFriend(index).getUserId()));
		finish();
	}

	@Override
	protected void initData() {
		listView = (ListView) findViewById(R.id.list);
		headerView = View.inflate(this, R.layout.row_contact_group_layout, null);
		listView.addHeaderView(headerView);
		friends = new ArrayList<FriendModel>();
		sortedFriends = new ArrayList<FriendModel>();
	}

	@Override
	protected void initListener() {
	}

	@Override
	protected void initEvent() {
		// Relies on the friends list and listView created in initData.
		friends.clear();
		friendList = new ArrayList<FriendModel>();
		Map<String, FriendModel> map = AppApplication.getInstance().getFriendMap();
		Iterator<String> iterator = map.keySet().iterator();
		List<FriendModel> allFriends = new ArrayList<FriendModel>();
		while (iterator.hasNext()) {
			allFriends.add(map.get(iterator.next().toString()));
		}
		for (FriendModel friend : allFriends) {
			// Skips the placeholder entries for new friends and groups, which are not people to
			// pick.
			if (!friend.getUserId().equals(PreferenceModel.NEW_FRIENDS_USERNAME)
					& !friend.getUserId().equals(PreferenceModel.GROUP_USERNAME)) {
				friendList.add(friend);
			}
		}
		fillPinyin(friendList, friends);
		sortByName(friends);
		if (friends.isEmpty()) {
			//联系人为空从服务器获取
			String url = "http://friend.messenger.example/Friends/id/"
					+ PreferenceUtil.getString(PickContactNoCheckboxActivity.this, PreferenceModel.USERID, "")
					+ "?token="
					+ PreferenceUtil.getString(PickContactNoCheckboxActivity.this, PreferenceModel.TOKEN, "");
			progressDialog = new LoadingDialog(this, getString(R.string.refresh_contacts));
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
			new GetRequest(url, friendsHandler);
		}
		else {
			// The adapter is built here only when local friends exist.
			adapter = new FriendListAdapter(this, 0, friends);
			listView.setAdapter(adapter);
		}
		listView.setOnItemClickListener(new PickContactItemClickListener(this));
	}
}
