/*
 * Shows a group's members. initData turns the mbers extra into a semicolon-separated id string and
 * reads the owner flag. initEvent posts those ids with the stored token, and the reply goes to
 * GroupMembersHandler. buildPinyinList copies member models and adds pinyin plus an uppercase
 * initial. sortedUsers backs the editing adapter and row taps. The owner-only more icon swaps in
 * an editing adapter when needsEditAdapter is set. back reports in the delete extra whether the
 * current adapter removed anyone.
 */
package com.cz2030.coolchat.home.contactlist.activity;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.common.BaseActivity;
import com.cz2030.coolchat.home.contactlist.adapter.GroupMembersAdapter;
import com.cz2030.coolchat.home.nearby.activity.OtherInformationActivity;
import com.cz2030.coolchat.http.PostRequest;
import com.cz2030.coolchat.model.GroupUserMsgModel;
import com.cz2030.coolchat.model.NearPersonModel;
import com.cz2030.coolchat.model.PreferenceModel;
import com.cz2030.coolchat.util.ActivityNavigator;
import com.cz2030.coolchat.util.ImageUrlUtil;
import com.cz2030.coolchat.util.PreferenceUtil;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class GroupMembersActivity extends BaseActivity implements
		OnClickListener, OnItemClickListener {
	ListView membersList;
	private String memberIds;
	private String token;
	ProgressBar progressBar;
	private ImageView moreButton;

	ArrayList<GroupUserMsgModel> groupUsers;
	List<GroupUserMsgModel> sortedUsers;
	GroupMembersAdapter membersAdapter;
	String tag = "GroupMembersActivity";
	private boolean isOwner = false;		//判断是否为群主
	public static GroupMembersActivity instance;
	boolean needsEditAdapter = false;
	private Handler handler = new GroupMembersHandler(this);
	
	/**
	 * If toPinyin or substring throws, for example on an empty pinyin, pinyin stays empty and the
	 * initial stays #. An initial outside A-Z also becomes #: a pinyin starting with w gives W,
	 * and one starting with 9 gives #.
	 */
	List<GroupUserMsgModel> buildPinyinList(
			List<GroupUserMsgModel> chatUsers) {

		List<GroupUserMsgModel> chatUsersList = new ArrayList<GroupUserMsgModel>();
		for (int i = 0; i < chatUsers.size(); i++) {

			String pinyin = "";
			String fpinyin = "#";
			try {
				pinyin = ImageUrlUtil.toPinyin(chatUsers.get(i).getNickName());
				fpinyin = pinyin.substring(0, 1).toUpperCase();
			} catch (Exception e) {
			}

			GroupUserMsgModel chatUser = new GroupUserMsgModel();
			chatUser.setUserId(chatUsers.get(i).getUserId());
			chatUser.setNickName(chatUsers.get(i).getNickName());
			chatUser.setPhoto(chatUsers.get(i).getPhoto());
			chatUser.setPinyin(pinyin);// 填充拼音
			
			if (fpinyin.matches("[A-Z]")) {
				chatUser.setFpinyin(fpinyin);// 填充首字母
			} else {
				chatUser.setFpinyin("#");	// 特殊字符 #
			}
			chatUsersList.add(chatUser);

		}

		return chatUsersList;
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_group_members);
	}

	@Override
	protected void initData() {
		instance = this;
		membersList = (ListView) findViewById(R.id.list);
		progressBar = (ProgressBar) findViewById(R.id.load_pb);
		moreButton = (ImageView) findViewById(R.id.moreIV);

		// 获取页面传值
		if ((getIntent() != null) && (getIntent().getExtras() != null)) {
			// For example, "[a, b, c]" becomes "a;b;c": commas become semicolons and brackets and
			// spaces are removed. If other extras exist but mbers is missing, replace is called on
			// null.
			memberIds = getIntent().getStringExtra("mbers")
					.replace(",", ";").replace("[", "").replace("]", "").replace(" ", "");
			isOwner = getIntent().getExtras().getBoolean("owner");
		}
		// Non-owners never see the more icon, so only owners can reach the editing adapter.
		if (isOwner == false) {
			moreButton.setVisibility(View.GONE);
		}
		
		token = PreferenceUtil.getString(this,PreferenceModel.TOKEN, "");
		
	}

	@Override
	public void back(View v) {
		super.back(v);
		Intent intent = new Intent();
		// When membersAdapter has not been assigned, delete is reported as false.
		intent.putExtra("delete",membersAdapter == null?false:membersAdapter.isRemoved());
		setResult(RESULT_OK,intent);
		finish();
	}
	
	

	@Override
	protected void initListener() {
		moreButton.setOnClickListener(this);	
		membersList.setOnItemClickListener(this);
	}

	@Override
	protected void initEvent() {

		//获取群组人员数据
		String api = "http://api-v2.messenger.example/User/GetUserMsgBy?token=" + token;
		RequestParams params = new RequestParams();	
		params.put("UserIds", memberIds); 	//群组人员id;分隔。。。
		new PostRequest(api,params, handler);
		
	}
	
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.moreIV:

			// The flag allows one swap. It is cleared after the editable adapter is built, so
			// later taps do nothing until it is set again.
			if (needsEditAdapter) {
				membersAdapter = new GroupMembersAdapter(this, sortedUsers,
						true);
				membersList.setAdapter(membersAdapter);
				needsEditAdapter = false;
			}

			break;

		default:
			break;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View arg1, int position,
			long id) {

		// The row id is converted through a string to an int and used as an index into
		// sortedUsers, so it must equal the row's position in that list.
		String tuserId = sortedUsers
				.get(Integer.parseInt(String.valueOf(id)))
				.getUserId();

		NearPersonModel model = new NearPersonModel();
		model.setUserId(tuserId);
		ActivityNavigator.startActivityWithExtra(this,
				OtherInformationActivity.class, "model", model);
	}

	@Override
	protected void onDestroy() {
		// The static reference is cleared only if it still points to this screen, so a newer
		// instance stays reachable.
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}
	
}
