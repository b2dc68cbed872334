/*
 * Lists the user's groups and the joinable groups in two lists, each topped by a header. The lists
 * are reloaded by a new AllGroupsLoadTask on every onResume. Tapping a row opens the group chat
 * and ensures a local conversation record exists. The plus icon shows a dropdown with create-group
 * and search-group entries, and the window is dimmed while the dropdown is open. A static instance
 * points at the live screen from initData until onDestroy. Row taps index into myGroups or
 * joinableGroups, chosen by the tapped list's tag.
 */
package com.cz2030.coolchat.home.contactlist.activity;

import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.common.BaseActivity;
import com.cz2030.coolchat.db.ChatDbManager;
import com.cz2030.coolchat.home.contactlist.adapter.GroupListAdapter;
import com.cz2030.coolchat.home.conversationlist.activity.ChatActivity;
import com.cz2030.coolchat.model.ConversationModel;
import com.cz2030.coolchat.model.PreferenceModel;
import com.cz2030.coolchat.util.ActivityNavigator;
import com.cz2030.coolchat.util.ImageUrlUtil;
import com.cz2030.coolchat.util.PreferenceUtil;
import com.cz2030.coolchat.widget.MyListView;
import com.hyphenate.chat.EMGroup;

import java.util.List;

public class AllGroupsActivity extends BaseActivity implements
		OnClickListener, OnItemClickListener {
	MyListView myGroupList;
	MyListView addGroupList;
	private ImageView addButton;
	List<EMGroup> myGroups;
	GroupListAdapter myGroupAdapter;
	List<EMGroup> joinableGroups;
	GroupListAdapter joinableGroupAdapter;
	protected List<EMGroup> groupList = null;
	ProgressBar progressBar;
	private PopupWindow popupWindow;
	String tag = "AllGroupsActivity";
	private LinearLayout myGroupHead;
	private LinearLayout joinGroupHead;
	String myUserId;
	/**
	 * This is cleared in onDestroy without checking that it still points to this object.
	 */
	public static AllGroupsActivity instance;

	@Override
	protected void initView() {
		setContentView(R.layout.activity_all_groups);
	}
	
	/**
	 * Each call builds a fresh popup and replaces the field. The window is dimmed to 0.4 alpha
	 * right away, before the caller decides whether to show the popup. The dismiss listener
	 * restores full alpha.
	 */
	private void showPopupMenu() {
		View selectTypePickerView = LayoutInflater.from(AllGroupsActivity.this).inflate(R.layout.pop_groups_add, null);
		TextView createGroup = (TextView) selectTypePickerView.findViewById(R.id.creatGroup);
		TextView searchGroup = (TextView) selectTypePickerView.findViewById(R.id.searchGroup);

		// The width is 100dp converted to pixels, and the height wraps its content.
		popupWindow = new PopupWindow(selectTypePickerView, ImageUrlUtil.dpToPx(AllGroupsActivity.this, 100), LayoutParams.WRAP_CONTENT, false);

		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true); // 设置PopupWindow可获得焦点
		// A non-null background, together with outside-touchable, lets a touch outside the popup
		// dismiss it.
		ColorDrawable dw = new ColorDrawable(0);	//	透明背景
		popupWindow.setBackgroundDrawable(dw);
		
		
		//设置背景阴暗度 
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.alpha = 0.4f;
		getWindow().setAttributes(params);
		
		//设置退出时背景亮度恢复原来
		popupWindow.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams params = getWindow().getAttributes();
				params.alpha = 1.0f;
				getWindow().setAttributes(params);
			}
		});
		
		
		createGroup.setOnClickListener(AllGroupsActivity.this);
		searchGroup.setOnClickListener(AllGroupsActivity.this);
	}
	
	

	@Override
	protected void initData() {
		instance = this;
		progressBar = (ProgressBar) findViewById(R.id.load_pb);
		myGroupList = (MyListView) findViewById(R.id.mygroup_list);
		addGroupList = (MyListView) findViewById(R.id.addgroup_list);
		addButton = (ImageView) findViewById(R.id.iv_add);
		// The headers take position 0 of each list. They are disabled and get null click listeners
		// so they act as labels, not rows.
		myGroupHead = (LinearLayout) LayoutInflater.from(AllGroupsActivity.this).inflate(R.layout.mygroup_list_head, null);
		myGroupHead.setEnabled(false);
		myGroupList.addHeaderView(myGroupHead);
		joinGroupHead = (LinearLayout) LayoutInflater.from(AllGroupsActivity.this).inflate(R.layout.joingroup_list_head, null);
		joinGroupHead.setEnabled(false);
		addGroupList.addHeaderView(joinGroupHead);
		myUserId = PreferenceUtil.getString(this, PreferenceModel.USERID, "");
		// These tags let the single onItemClick tell which list was tapped.
		myGroupList.setTag("MYGROUP");
		addGroupList.setTag("ADDGROUP");
	}

	@Override
	protected void initListener() {
		myGroupList.setOnItemClickListener(this);
		addGroupList.setOnItemClickListener(this);
		addButton.setOnClickListener(this);
		myGroupHead.setOnClickListener(null);
		joinGroupHead.setOnClickListener(null);
	}

	@Override
	protected void initEvent() {

	}
	
	
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_add:
			showPopupMenu();
			// showPopupMenu has just created a new window, so isShowing() is false here and the
			// dropdown is shown.
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
			} else {
				popupWindow.showAsDropDown(addButton);
			}
			break;
			
		case R.id.creatGroup:
			popupWindow.dismiss();
			ActivityNavigator.startActivity(this, CreateGroupActivity.class);
			break;
			
		case R.id.searchGroup:
			popupWindow.dismiss();
			ActivityNavigator.startActivity(this, PublicGroupActivity.class);
			break;

		default:
			break;
		}

	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		instance = null;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		String conversationId = null;
		String groupName = null;
		// arg3 is the row id. Below a header it comes from the adapter's getItemId rather than the
		// list position, and it is used as an index into the matching group list.
		if ((arg0.getTag()).toString().equals("MYGROUP")) {
			conversationId = myGroups.get((int) (arg3)).getGroupId();
			groupName = myGroups.get((int) (arg3)).getGroupName();
		} else {
			conversationId = joinableGroups.get((int) (arg3)).getGroupId();
			groupName = joinableGroups.get((int) (arg3)).getGroupName();
		}
		// The chat opens before the local record is checked. A group without a record gets one
		// with the group id as user id, the group name as nickname, and the item_groups photo key.
		ActivityNavigator.startActivityWithStringExtra(this, ChatActivity.class, "groupId", conversationId);
		boolean isExist = ChatDbManager.getInstance().hasConversation(conversationId);
		
		if (!isExist) {
			ConversationModel model = new ConversationModel();
			model.setUserId(conversationId);
			model.setNickName(groupName);
			model.setPhoto("item_groups");
			ChatDbManager.getInstance().saveConversation(model); // 创建一个会话
		}
	}

	private void loadGroups() {
		new AllGroupsLoadTask(this).execute();
	}

	@Override
	public void onResume() {
		// Loading before super.onResume means every return to this screen, including the first,
		// starts a new load task.
		loadGroups();
		super.onResume();
	}

}
