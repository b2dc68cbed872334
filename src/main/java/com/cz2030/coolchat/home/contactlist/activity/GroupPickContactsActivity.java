/*
 * Lets the user tick friends to add to a group. initData collects friends from the application
 * map, skips ids equal to NEW_FRIENDS_USERNAME or GROUP_USERNAME, and gives each friend a display
 * name, pinyin and initial. initEvent sorts the list with FriendPinyinComparator and binds
 * GroupPickContactsAdapter. Save returns the ticked ids that are not already members, as the
 * newmembers string array. Without a groupId extra the screen is for a new group, and
 * existingMembers stays empty.
 */
package com.cz2030.coolchat.home.contactlist.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.cz2030.coolchat.AppApplication;
import com.cz2030.coolchat.R;
import com.cz2030.coolchat.common.BaseActivity;
import com.cz2030.coolchat.model.FriendModel;
import com.cz2030.coolchat.model.PreferenceModel;
import com.cz2030.coolchat.util.ImageUrlUtil;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class GroupPickContactsActivity extends BaseActivity implements
		OnClickListener {

	private ListView listView;
	private TextView saveButton;
	/**
	 * 数据变量
	 */
	GroupPickContactsAdapter adapter;
	List<String> existingMembers;
	private List<FriendModel> friendItems;

	protected boolean isNewGroup;
	boolean isSingleChoice;

	@Override
	protected void initView() {
		setContentView(R.layout.activity_group_pick_contacts);
	}

	@Override
	protected void initData() {
		listView = (ListView) findViewById(R.id.list);
		saveButton = (TextView) findViewById(R.id.save);
		String groupId = getIntent().getStringExtra("groupId");	//判断是否为新建群
		if (groupId == null) {		//表示为新建群
			isNewGroup = true;
		} else {
			// With a groupId, this group's current members become the exclusion list that
			// getSelectedUserIds checks.
			EMGroup group = EMClient.getInstance().groupManager().getGroup(groupId);
			existingMembers = group.getMembers();
		}
		if (existingMembers == null)
			existingMembers = new ArrayList<String>();

		
		friendItems = new ArrayList<FriendModel>();

		// 加载联系人数据
		List<FriendModel> temps = new ArrayList<FriendModel>();
		Map<String,FriendModel>	maps = AppApplication.getInstance().getFriendMap();
		List<FriendModel> friendList = new ArrayList<FriendModel>();
		for(Object each:maps.keySet()){
			friendList.add(maps.get(each.toString()));
		}
		//剔除新朋友和群聊条目
		for(FriendModel each:friendList){
			if(each.getUserId().equals(PreferenceModel.NEW_FRIENDS_USERNAME)||each.getUserId().equals(PreferenceModel.GROUP_USERNAME)){
				continue;
			}
			temps.add(each);
		}
		
		
		for (int i = 0; i < temps.size(); i++) {
			String nickName;
			// The display name is the info field if it is non-blank, else the nickname, else the
			// user id. For example, info " " with nickname "" and id u1 gives u1.
			if (TextUtils.isEmpty(temps.get(i).getInfo().trim())) {
				nickName = temps.get(i).getNickName();
			} else {
				nickName = temps.get(i).getInfo();
			}

		// 防空
			if( TextUtils.isEmpty(nickName.trim())){
				nickName = temps.get(i).getUserId();
			}
			
			
			//生成拼音用于排序
			String pinyin = ImageUrlUtil.toPinyin(nickName);
			// This assumes toPinyin returns at least one character for the non-blank name. As in
			// GroupMembersActivity, initials outside A-Z become #.
			String fpinyin = pinyin.substring(0, 1).toUpperCase();

			FriendModel friendModel = new FriendModel();
			friendModel.setUserId(temps.get(i).getUserId());
			friendModel.setNickName(nickName);
			friendModel.setPhoto(temps.get(i).getPhoto());
			friendModel.setPinyin(pinyin);
			if (fpinyin.matches("[A-Z]")) {
				friendModel.setFpinyin(fpinyin);
			} else {
				friendModel.setFpinyin("#");
			}
			friendItems.add(friendModel);
			
		}

	}

	@Override
	protected void initListener() {
		saveButton.setOnClickListener(this);
	}

	@Override
	protected void initEvent() {

		
		// Sorting happens before the adapter is built, so adapter indexes follow the sorted order.
		Collections.sort(friendItems, new FriendPinyinComparator(this));

		adapter = new GroupPickContactsAdapter(this, this, 0, friendItems);
		listView.setAdapter(adapter);
	}

	/**
	 * 获取新选中的、尚未在群内的用户
	 */
	private List<String> getSelectedUserIds() {
		List<String> ids = new ArrayList<String>();
		// checkedStates runs parallel to the adapter's friends, so index i in both refers to the
		// same row.
		int len = adapter.checkedStates.length;
		for (int i = 0; i < len; i++) {
			String toUserId = adapter.getFriend(i).getUserId();
			if (adapter.checkedStates[i] == true) {
				// The lowercased id is compared, but the original id is returned. For example, a
				// ticked User1 is skipped when the group already lists user1.
				if (!existingMembers.contains(toUserId.toLowerCase()))
					ids.add(toUserId);

			}
		}
		return ids;
	}

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.save:
			List<String> temp = getSelectedUserIds();
			setResult(
					RESULT_OK,
					new Intent().putExtra("newmembers",
							(String[]) temp.toArray(new String[0])));
			finish();
			break;
		default:
			break;
		}

	}
}
