/*
 * Lists the user's friend groups so one can be picked. The "flag" extra chooses the mode. true
 * means an existing friend is being moved: UserId and the current GroupId are supplied and that
 * group is preselected. false sets groupId to -1. initEvent copies the groups from the app's group
 * map, sorts them with MyGroupIndexComparator and refreshes GroupSelectAdapter. returnResult sends
 * the chosen name and id back with RESULT_OK. updateUsersGroup and setFriendGroup update the
 * server and the local friend cache.
 */
package com.cz2030.coolchat.home.contactlist.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.widget.ListView;

import com.cz2030.coolchat.AppApplication;
import com.cz2030.coolchat.R;
import com.cz2030.coolchat.common.BaseActivity;
import com.cz2030.coolchat.home.contactlist.adapter.GroupSelectAdapter;
import com.cz2030.coolchat.http.PostRequest;
import com.cz2030.coolchat.model.FriendModel;
import com.cz2030.coolchat.model.GroupModel;
import com.cz2030.coolchat.model.PreferenceModel;
import com.cz2030.coolchat.util.PreferenceUtil;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @info MyGroup - Select a group from all the groups
 */
public class MyGroup extends BaseActivity {

	private ListView groupList;
	int groupId;
	String groupName;
	String userId;
	GroupSelectAdapter adapter;
	boolean flag;
	/**
	 * The same list object is given to the adapter, so filling it in initEvent and notifying is
	 * enough to show the groups.
	 */
	private List<GroupModel> groups = new ArrayList<GroupModel>();

	/**
	 * Update the group of a friend
	 * 
	 *
	 * @param groupId Group ID
	 * @param userId User ID
	 */
	final void setFriendGroup(int groupId, String userId) {
		// The lookup works on a copy of the friend map. The changed FriendModel is then saved
		// through saveFriend with true.
		Map<String, FriendModel> friends = new HashMap<String, FriendModel>();
		friends.putAll(AppApplication.getInstance().getFriendMap());
		FriendModel friend = friends.get(userId);
		friend.setGroupId(groupId);
		AppApplication.getInstance().saveFriend(friend, true);

	}

	/**
	 * Sort the groups
	 */
	private void sortGroups(List<GroupModel> groupModels) {
		// An empty list returns early without sorting.
		if (groupModels.size() == 0) {
			return;
		}
		Collections.sort(groupModels, new MyGroupIndexComparator(this));
	}

	/**
	 * Call another page to return this result value
	 */
	final void returnResult() {
		Intent data = new Intent();
		data.putExtra("GroupName", groupName);
		data.putExtra("GroupId", groupId);
		setResult(RESULT_OK, data);
		finish();
	}

	/**
	 * Set Grouping Interface Parameters
	 */
	private RequestParams buildParams() {
		RequestParams params = new RequestParams();
		params.put("UserId", PreferenceUtil.getString(MyGroup.this, PreferenceModel.USERID, ""));
		params.put("FriendId", userId);
		// Sends whatever groupId holds when called, so it must already be the chosen group.
		params.put("GroupId", groupId);
		return params;

	}

	/**
	 * Send Grouping Request
	 */
	final void updateUsersGroup() {
		String url = "http://api-v2.app-host.example/Group/UpdateUsersGroup";
		// The token is appended raw to the query string.
		url += "?token=" + PreferenceUtil.getString(MyGroup.this, PreferenceModel.TOKEN, "");
		RequestParams params = buildParams();
		new PostRequest(url, params, updateHandler);
	}

	@Override
	protected void initView() {
		setContentView(R.layout.mygroup);
	}
	@Override
	protected void initData() {
		
		groupList = (ListView) findViewById(R.id.allGroup);
		Intent intent = getIntent();
		flag = intent.getExtras().getBoolean("flag");
		if (flag) {
			userId = intent.getExtras().getString("UserId");
			groupId = intent.getExtras().getInt("GroupId");
		} else {
			// -1 means no group is preselected.
			groupId = -1;
		}
		adapter = new GroupSelectAdapter(this, groupId, groups);
		groupList.setAdapter(adapter);
	}

	@Override
	protected void initListener() {
		groupList.setOnItemClickListener(new MyGroupItemClickListener(this));
	}

	@Override
	protected void initEvent() {
		groups.addAll(AppApplication.getInstance().getGroupMap().values());
		sortGroups(groups);
		adapter.notifyDataSetChanged();
	}

	@SuppressLint("HandlerLeak")
	private Handler updateHandler = new MyGroupResultHandler(this);
}
