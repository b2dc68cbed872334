/*
 * Settings screen for one existing friend, opened with a "friendid" extra. It reads the friend's
 * remark and group from the maps held by AppApplication and shows them. Tapping either row opens
 * an editor with request code 10 or 11, and onActivityResult copies the returned value back into
 * the field and its label. The talk switch mirrors whether the friend is on the EMClient blacklist
 * and toggles that state; the delete button asks for confirmation before the delete request can be
 * sent. Views are looked up in initData, so initListener and initEvent rely on it having run
 * first.
 */
package com.cz2030.coolchat.home.nearby.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cz2030.coolchat.AppApplication;
import com.cz2030.coolchat.R;
import com.cz2030.coolchat.common.BaseActivity;
import com.cz2030.coolchat.home.contactlist.activity.MyGroup;
import com.cz2030.coolchat.http.PostRequest;
import com.cz2030.coolchat.model.PreferenceModel;
import com.cz2030.coolchat.util.PreferenceUtil;
import com.cz2030.coolchat.widget.EaseSwitchButton;
import com.cz2030.coolchat.widget.LoadingDialog;
import com.hyphenate.chat.EMClient;
import com.loopj.android.http.RequestParams;

public class OtherInfoMore extends BaseActivity implements View.OnClickListener{
	@SuppressLint("HandlerLeak")
	private Handler handler = new OtherInfoMoreHandler(this);

	private RelativeLayout infoLayout, groupLayout, dynamicSetLayout, talkSetLayout;
	private TextView remarkView, groupView;
	private EaseSwitchButton talkSwitch;
	private Button deleteFriendButton;
	private String info;
	private int groupId;
	private final int editInfoRequestCode = 10;
	private final int groupRequestCode = 11;
	String friendId;
	LoadingDialog loadingDialog = null;
	private final String logTag = "OtherInfoMore";
	
	
	/**
	 * Sends the signed-in user's id and friendId as form fields to the delete endpoint, with the
	 * stored token in the query string; the screen itself is not changed here.
	 */
	final void deleteFriend(){
		String url = "http://api.chatservice.example/Friends/Delete?token=" + PreferenceUtil.getString(OtherInfoMore.this, PreferenceModel.TOKEN, "");
		RequestParams params = new RequestParams();
		params.put("UserId", PreferenceUtil.getString(OtherInfoMore.this, PreferenceModel.USERID, ""));
		params.put("FriendId", friendId);
		new PostRequest(url, params, handler);
	}

	
	/**
	 * Confirmation step before a friend is removed; the OK and cancel actions are handled by
	 * listener objects that are given this activity.
	 */
	private void showDeleteDialog()
	{
		new AlertDialog.Builder(this).setTitle(getString(R.string.delete_warning))
				.setMessage(getString(R.string.is_confirm_del_friend))
				.setPositiveButton(getString(R.string.ok),
						new DeleteFriendClickListener(this))
				.setNegativeButton(getString(R.string.cancel), new CancelDeleteClickListener(this)).show();
	}


	
	@Override
	protected void initView() {
		setContentView(R.layout.userinfo_more);
	}


	@Override
	protected void initData() {
		infoLayout = (RelativeLayout) findViewById(R.id.userinfo_info);
		groupLayout = (RelativeLayout) findViewById(R.id.userinfo_group);
		dynamicSetLayout = (RelativeLayout) findViewById(R.id.userinfo_dynamicset);
		talkSetLayout = (RelativeLayout) findViewById(R.id.userinfo_talkset);
		
		remarkView = (TextView) findViewById(R.id.info_beizhu);
		groupView = (TextView) findViewById(R.id.info_group);
		
		talkSwitch = (EaseSwitchButton)findViewById(R.id.forbit_talk_set);
		
		deleteFriendButton = (Button) findViewById(R.id.button_del_friend);
	}


	@Override
	protected void initListener() {
		infoLayout.setOnClickListener(this);
		groupLayout.setOnClickListener(this);
		dynamicSetLayout.setOnClickListener(this);
		talkSetLayout.setOnClickListener(this);
		deleteFriendButton.setOnClickListener(this);
	}


	@Override
	protected void initEvent() {
		// The screen assumes friendId is a current friend, since the remark and group id are both
		// read from its friend map entry.
		friendId = getIntent().getExtras().getString("friendid");
		info = AppApplication.getInstance().getFriendMap().get(friendId).getInfo();
		remarkView.setText(info);

		groupId = AppApplication.getInstance().getFriendMap().get(friendId)
				.getGroupId();
		// Group map keys are strings, so group id 3 is looked up under "3".
		groupView.setText(AppApplication.getInstance().getGroupMap()
				.get(String.valueOf(groupId)).getName());
		
		// the switch is on while the friend is in the blacklist
		if (EMClient.getInstance().contactManager().getBlackListUsernames()
				.contains(friendId))
			talkSwitch.setOpen();
		else
			talkSwitch.setClosed();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case editInfoRequestCode:
			if (resultCode == RESULT_OK) {
				// Code 10 comes back from EditInfoActivity with the new remark under "Info"; it
				// replaces both the field and the label.
				info = data.getExtras().getString("Info");
				remarkView.setText(info);
			}
			break;
		case groupRequestCode:
			if (resultCode == RESULT_OK) {
				// Code 11 comes back from MyGroup with the chosen id and its name, so the label is
				// set without another group map lookup.
				groupId = data.getExtras().getInt("GroupId");
				groupView.setText(data.getExtras().getString("GroupName"));
			}
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.userinfo_info:
			Intent in1 = new Intent(OtherInfoMore.this, EditInfoActivity.class);
			// The remark may be null or the literal text "null"; both reach the editor as an empty
			// string.
			if(info == null || info.equals("null")){
				info = "";
			}
			in1.putExtra("friendid", friendId);
			in1.putExtra("info", info);
			startActivityForResult(in1, editInfoRequestCode);
			break;
			
		case R.id.userinfo_group:
			Intent in2 = new Intent(OtherInfoMore.this, MyGroup.class);
			// MyGroup receives the friend id and the current group id; its answer arrives under
			// groupRequestCode.
			in2.putExtra("flag", true);
			in2.putExtra("UserId", friendId);
			in2.putExtra("GroupId", groupId);
			startActivityForResult(in2, groupRequestCode);
			break;
		case R.id.userinfo_talkset:
			// The switch is flipped before the blacklist call and flipped back if the call throws.
			// For example, if it is open and the removal fails, it ends open again, so it keeps
			// showing the last state that succeeded.
			if (talkSwitch.isOpen()) {
				talkSwitch.setClosed();
				try {
					EMClient.getInstance().contactManager().removeUserFromBlackList(friendId);
				} catch (Exception e) {
					talkSwitch.setOpen();
				}
			} else {
				talkSwitch.setOpen();
				try {
					EMClient.getInstance().contactManager().addUserToBlackList(friendId, false);
				} catch (Exception e) {
					talkSwitch.setClosed();
				}
			}
			break;
		case R.id.button_del_friend:
			showDeleteDialog();
			break;

		default:
			break;
		}
	}
}
