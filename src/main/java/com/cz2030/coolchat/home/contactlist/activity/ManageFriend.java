/*
 * Screen used both to send a friend request and to accept one, chosen by the "Handle" extra.
 * "agree" loads a NewFriendMsg and takes the friend id from its username. "apply" takes the friend
 * id and reason from extras. The user picks a target group, which defaults to the first group in
 * the app's group map or -1 when there are none. sendFriendApply and sendFriendAccept post to the
 * server with the token in the query string, each with its own callback handler. addContact and
 * acceptInvitation make the matching Hyphenate SDK calls.
 */
package com.cz2030.coolchat.home.contactlist.activity;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Handler;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cz2030.coolchat.AppApplication;
import com.cz2030.coolchat.R;
import com.cz2030.coolchat.common.BaseActivity;
import com.cz2030.coolchat.db.FriendMsgStatus;
import com.cz2030.coolchat.db.InviteMessgeDao;
import com.cz2030.coolchat.db.NewFriendMsg;
import com.cz2030.coolchat.model.GroupModel;
import com.cz2030.coolchat.model.PreferenceModel;
import com.cz2030.coolchat.util.ByteLimitTextWatcher;
import com.cz2030.coolchat.util.PreferenceUtil;
import com.cz2030.coolchat.util.ToastUtil;
import com.cz2030.coolchat.widget.LoadingDialog;
import com.cz2030.coolchat.http.PostRequest;
import com.hyphenate.chat.EMClient;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * @info manage friends - Request to add friends or Agree to add friends
 */
public class ManageFriend extends BaseActivity {

	private TextView currGroupView;
	EditText remarkEdit;
	private RelativeLayout groupLayout;
	private TextView sendMsgView;
	private String groupName;
	private int groupId;
	LoadingDialog progressDialog;
	String handle;
	String friendId;
	NewFriendMsg message;
	String info;
	String reason;
	/**
	 * These labels match the "Handle" values that initData checks.
	 */
	private final String applyAction = "apply";
	private final String agreeAction = "agree";

	@Override
	protected void initView() {
		setContentView(R.layout.choose_group);
	}

	@Override
	protected void initData() {

		remarkEdit = (EditText) findViewById(R.id.beizhuming);
		// Limits the remark to 16 bytes rather than 16 characters.
		remarkEdit.addTextChangedListener(new ByteLimitTextWatcher(remarkEdit, 16));
		currGroupView = (TextView) findViewById(R.id.currGroup);
		currGroupView.setText(getResources().getString(R.string.my_friends));
		groupLayout = (RelativeLayout) findViewById(R.id.layout_addToGroup);
		sendMsgView = (TextView) findViewById(R.id.send_msg);
		Intent intent = getIntent();
		handle = intent.getExtras().getString("Handle");
		// Any other Handle value leaves friendId null and the button text unchanged.
		if (handle.equals("agree")) {
			message = (NewFriendMsg) intent.getExtras().getSerializable("Msg");
			friendId = message.getUsername();
			sendMsgView.setText(getResources().getString(R.string.done));
		} else if (handle.equals("apply")) {
			friendId = intent.getExtras().getString("UserId");
			reason = intent.getExtras().getString("Reason");
			sendMsgView.setText(getResources().getString(R.string.button_send));
		}
	}

	@Override
	protected void initListener() {
		groupLayout.setOnClickListener(new ManageFriendGroupClickListener(this));
		sendMsgView.setOnClickListener(new ManageFriendSubmitListener(this));
	}

	@Override
	protected void initEvent() {
		List<GroupModel> groupModels = new ArrayList<GroupModel>();
		// The default is the first group in the map's iteration order, which may differ from the
		// sorted order MyGroup shows.
		groupModels.addAll(AppApplication.getInstance().getGroupMap().values());
		if (groupModels.size() > 0) {
			groupId = groupModels.get(0).getGroupid();
		} else {
			groupId = -1;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only an OK result changes the selection. The "GroupName" and "GroupId" keys match what
		// MyGroup.returnResult puts.
		if (resultCode == RESULT_OK) {
			groupName = data.getExtras().getString("GroupName");
			groupId = data.getExtras().getInt("GroupId");
			currGroupView.setText(groupName);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Request to add friends
	 */
	final void sendFriendApply() {
		String url = "http://api-v2.app-host.example/Friends/Apply";
		// The token goes straight into the query string; an empty token still produces a request.
		url += "?token=" + PreferenceUtil.getString(ManageFriend.this, PreferenceModel.TOKEN, "");
		RequestParams params = new RequestParams();
		params.put("UserId", PreferenceUtil.getString(ManageFriend.this, PreferenceModel.USERID, ""));
		params.put("FriendId", friendId);
		params.put("Info", info);
		// -1 is sent when the user has no groups and picked none.
		params.put("GroupId", groupId);
		new PostRequest(url, params, applyHandler);
	}

	/**
	 * Send apply callback processing
	 */
	@SuppressLint("HandlerLeak")
	private Handler applyHandler = new FriendApplyHandler(this);

	/**
	 * Agree to add friends
	 */
	final void sendFriendAccept() {
		String url = "http://api-v2.app-host.example/Friends/Accept";
		url += "?token=" + PreferenceUtil.getString(ManageFriend.this, PreferenceModel.TOKEN, "");
		RequestParams params = new RequestParams();
		params.put("UserId", PreferenceUtil.getString(ManageFriend.this, PreferenceModel.USERID, ""));
		params.put("FriendId", friendId);
		params.put("Info", info);
		params.put("GroupId", groupId);
		new PostRequest(url, params, agreeHandler);
	}

	/**
	 * Agree to add a friend callback processing
	 */
	@SuppressLint("HandlerLeak")
	private Handler agreeHandler = new FriendAcceptHandler(this);

	/**
	 * Send a friend add message (Hyphenate)
	 */
	final void addContact() {
		try {
			// Any exception from the SDK call gives the failure toast instead of the
			// wait-for-validation toast.
			EMClient.getInstance().contactManager().addContact(friendId, reason);
			ToastUtil.showToast(this, getResources().getString(R.string.wait_validate));
		} catch (Exception e1) {
			ToastUtil.showToast(this, getResources().getString(R.string.failed_add_friend));
		}

	}

	/**
	 * Agree to add friends (Hyphenate)
	 * 
	 */
	final void acceptInvitation() {
		try {
			EMClient.getInstance().contactManager().acceptInvitation(friendId);
			// The status is stored in the invite table as the enum's ordinal, so reordering
			// FriendMsgStatus would change what saved rows mean.
			message.setStatus(FriendMsgStatus.AGREED);
			ContentValues values = new ContentValues();
			values.put("status", Integer.valueOf(message.getStatus().ordinal()));
			InviteMessgeDao.updateInviteMessage(message.getId(), values);
			ToastUtil.showToast(AppApplication.getInstance(), getResources().getString(R.string.success_add_friend));
			this.finish();
			// The request list is also closed through its static instance, so the user returns
			// past it.
			if (NewFriendsMsgActivity.instance != null)
				NewFriendsMsgActivity.instance.finish();
		} catch (Exception e) {
			// The screen closes on failure as well, after the failure toast.
			ToastUtil.showToast(AppApplication.getInstance(), getResources().getString(R.string.fail_accept_friend));
			this.finish();
		}
	}

}
