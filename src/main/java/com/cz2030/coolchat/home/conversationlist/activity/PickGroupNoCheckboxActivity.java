/*
 * Shows two group lists for picking a forward target, one tagged MYGROUP and one tagged ADDGROUP,
 * each topped by a header view. Groups reload through LoadJoinedGroupsTask on every onResume.
 * Tapping a row reads the group id and name from myGroups or joinGroups, chosen by the list's tag.
 * It then opens a confirm dialog whose buttons hand off to GroupDismissListener and
 * GroupConfirmListener. The static instance and dialog fields are set while the screen is live and
 * are cleared in onDestroy.
 */
package com.cz2030.coolchat.home.conversationlist.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.common.BaseActivity;
import com.cz2030.coolchat.home.contactlist.adapter.GroupListAdapter;
import com.cz2030.coolchat.model.PreferenceModel;
import com.cz2030.coolchat.util.DialogEffect;
import com.cz2030.coolchat.util.PreferenceUtil;
import com.cz2030.coolchat.widget.MyListView;
import com.cz2030.coolchat.widget.NiftyDialogBuilder;
import com.hyphenate.chat.EMGroup;

import java.util.List;

public class PickGroupNoCheckboxActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener 
{
	MyListView myGroupListView;
	MyListView joinGroupListView;
	List<EMGroup> myGroups;
	GroupListAdapter myGroupAdapter;
	List<EMGroup> joinGroups;
	GroupListAdapter joinGroupAdapter;
	String userId;
	String tag = "AllGroupsActivity";
	/**
	 * 环信群组实例
	 */
	protected List<EMGroup> allGroups = null;
	private LinearLayout myGroupHead;
	private LinearLayout joinGroupHead;

	/** 加载群组 */
	private void loadGroups() 
	{
		// Starts the task with a reference to this activity; a new task is started on every
		// onResume.
		new LoadJoinedGroupsTask(this).execute();
	}

	@Override
	protected void initView() 
	{
		setContentView(R.layout.activity_forwardl_groups);
	}

	@Override
	protected void initData() 
	{
		// Published statically so other classes can reach the live activity; onDestroy resets it
		// to null.
		instance = this;
		myGroupListView = (MyListView) findViewById(R.id.mygroup_list);
		joinGroupListView = (MyListView) findViewById(R.id.addgroup_list);
		myGroupHead = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.mygroup_list_head, null);
		myGroupHead.setEnabled(false);
		myGroupListView.addHeaderView(myGroupHead);

		joinGroupHead = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.joingroup_list_head, null);
		joinGroupHead.setEnabled(false);
		joinGroupListView.addHeaderView(joinGroupHead);
		// Falls back to an empty string when no user id is stored.
		userId = PreferenceUtil.getString(this, PreferenceModel.USERID, "");
		// These tags are what onItemClick compares to decide which list, and so which group list,
		// a click came from.
		myGroupListView.setTag("MYGROUP");
		joinGroupListView.setTag("ADDGROUP");
	}

	@Override
	protected void initListener() 
	{
		myGroupListView.setOnItemClickListener(this);
		joinGroupListView.setOnItemClickListener(this);
		myGroupHead.setOnClickListener(null);
		joinGroupHead.setOnClickListener(null);
	}

	@Override
	protected void initEvent() {
	}

	@Override
	public void onClick(View v) 
	{
		v.getId();
	}

	static NiftyDialogBuilder dialog;
	private static DialogEffect animType;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		instance = null;
		dialog = null;
	}

	public static PickGroupNoCheckboxActivity instance;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position, final long id) 
	{
		String temp;
		String groupId;
		// Any tag other than MYGROUP, including ADDGROUP, selects joinGroups. The row's id, not
		// its position, is used as the list index.
		if (parent.getTag().toString().equals("MYGROUP")) 
		{
			groupId = myGroups.get((int) id).getGroupId();
			temp = myGroups.get((int) id).getGroupName();
		} else 
		{
			groupId = joinGroups.get((int) id).getGroupId();
			temp = joinGroups.get((int) id).getGroupName();
		}
		String groupName = temp;
		dialog = NiftyDialogBuilder.getInstance(this);
		animType = DialogEffect.FadeIn;
		// The positive button shows the cancel text and gets GroupDismissListener. The negative button
		// shows the ok text and carries the group name and id.
		dialog.setTitle(getString(R.string.warning)).setMessage(getString(R.string.send_collection) + groupName + "?" + "\n")
				.setTouchOutsideEnabled(true).setEffect(animType)
				.setPositiveButton(getString(R.string.cancel)).setNegativeButton(getString(R.string.ok))
				.setPositiveListener(new GroupDismissListener(this))
				.setNegativeListener(new GroupConfirmListener(this, groupName, groupId));
		dialog.show();
	}

	@Override
	public void onResume()
	{
		// Reloading before super.onResume means the groups are refreshed each time the screen
		// comes back to the foreground, not only on first start.
		loadGroups();
		super.onResume();
	}
}
