/*
 * Group chat details screen: it shows the group id, members and owner, and offers adding or
 * removing members, renaming, the description, clearing history, blocking messages, and leaving or
 * dissolving the group. initData stores the intent's groupId in a static field, shows a loading
 * dialog and starts LoadGroupTask. The click handlers read group, ownerId, membersList and
 * groupUsers, which this class never assigns, so these must be set before the user interacts.
 * Long-running work runs in task objects on new threads or as async tasks, each given this
 * activity. Request codes 0, 1 and 2 link the add, members and rename screens to onActivityResult.
 */
package com.cz2030.coolchat.home.contactlist.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.common.BaseActivity;
import com.cz2030.coolchat.home.contactlist.adapter.GroupNumsAdapter;
import com.cz2030.coolchat.home.nearby.activity.OtherInformationActivity;
import com.cz2030.coolchat.model.GroupUserMsgModel;
import com.cz2030.coolchat.model.NearPersonModel;
import com.cz2030.coolchat.model.PreferenceModel;
import com.cz2030.coolchat.util.ActivityNavigator;
import com.cz2030.coolchat.util.DialogEffect;
import com.cz2030.coolchat.util.Logger;
import com.cz2030.coolchat.util.PreferenceUtil;
import com.cz2030.coolchat.util.ToastUtil;
import com.cz2030.coolchat.widget.EaseSwitchButton;
import com.cz2030.coolchat.widget.MyGridView;
import com.cz2030.coolchat.widget.NiftyDialogBuilder;
import com.hyphenate.chat.EMGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * @info Group Chat Details
 */
public class GroupsDetailActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	String tag = "GroupsDetailActivity";
	MyGridView membersGrid;
	GroupNumsAdapter adapter;

	TextView membersCountView;
	TextView groupNameView;
	TextView ownerView;
	private TextView groupIdView;
	List<String> memberIds;
	List<GroupUserMsgModel> groupUsers;
	boolean isFirst = true;
	/**
	 * Static, so the value is shared across instances and outlives this screen.
	 */
	public static String groupId;
	/**
	 * Static and null until some other code assigns it; the owner checks in onClick call equals on
	 * it.
	 */
	public static String ownerId = null;
	ProgressDialog progressDialog;
	private ProgressBar loadProgress;
	private LinearLayout membersLayout;
	private LinearLayout descriptionLayout;
	private LinearLayout groupNamesLayout;
	private LinearLayout clearHistoryLayout;
	private LinearLayout blockMsgLayout;
	EMGroup group;
	Button deleteButton;
	EaseSwitchButton soundSwitch;
	int selectedIndex = -1;
	ProgressDialog loadingDialog;
	String userId;
	String token;

	List<String> membersList;

	boolean initialized = false;
	private DialogEffect dialogEffect;
	NiftyDialogBuilder dialogBuilder;
	String groupName;

	/**
	 * type 0x01 means exit and 0x02 means dissolve. Both localized strings go to
	 * OptionClickListener along with the type, and that listener chooses what to do.
	 * progressDialog is replaced by a fresh instance on each call.
	 */
	private void showConfirmDialog(int type, String message) {
		String st = getResources().getString(R.string.is_quit_the_group_chat);
		String st2 = getResources().getString(R.string.chatting_is_dissolution);

		progressDialog = new ProgressDialog(this);
		dialogBuilder = NiftyDialogBuilder.getInstance(this);
		dialogEffect = DialogEffect.FadeIn;

		dialogBuilder.setTitle(getString(R.string.warning)).setMessage(message + "\n")
				.setTouchOutsideEnabled(true).setDuration(700).setEffect(dialogEffect)
				.setPositiveButton(getString(R.string.ok))
				.setNegativeButton(getString(R.string.cancel))
				.setPositiveListener(new OptionClickListener(this, type, st, st2))
                .setNegativeListener(new CancelListener(this));
		dialogBuilder.show();

	}

	/**
	 * Add a group member
	 * 
	 * @param newmembers
	 */
	private void addMembers(String[] newmembers) {
		new Thread(new AddMembersTask(this, newmembers)).start();
	}

	/**
	 * Group description
	 */
	private void showGroupDescription() {
		// Each dialog method gets the builder again and sets its title, message, effect and
		// duration before show. This description dialog sets no buttons.
		dialogBuilder = NiftyDialogBuilder.getInstance(this);
		dialogEffect = DialogEffect.FadeIn;
		dialogBuilder
				.setTitle(getResources().getString(R.string.group_profile))
				.setMessage(group.getDescription()+"\n")
				.setTouchOutsideEnabled(true)
				.setDuration(700)
				.setEffect(dialogEffect);
		dialogBuilder.show();
	}

	/**
	 * Show deletes all message dialog box
	 */
	private void showClearHistoryDialog() {
		dialogBuilder = NiftyDialogBuilder.getInstance(this);
		dialogEffect = DialogEffect.FadeIn;
		dialogBuilder
				.setTitle(getResources().getString(R.string.delete_all_chat_message))
				.setMessage(getString(R.string.sure_to_empty_this) + "\n")
				.setTouchOutsideEnabled(true).setDuration(700).setEffect(dialogEffect)
				.setPositiveButton(getString(R.string.ok))
				.setNegativeButton(getString(R.string.cancel))
				 .setPositiveListener(new ClearMessagesListener(this))
                .setNegativeListener(new CancelDialogListener(this));
		dialogBuilder.show();
			
	}

	/**
	 * Block or unblock the group messages
	 */
	private void toggleBlockGroupMsg() {
		// st3 is the progress text shown while blocking; st4 goes to BlockGroupTask.
		String st3=getResources().getString(R.string.group_is_blocked);
		final String st4=getResources().getString(R.string.group_of_shielding);
		// A closed switch means messages are not blocked yet, so the tap blocks them; an open
		// switch leads to unblocking.
		if (!soundSwitch.isOpen())
		{
			Logger.debug(tag, "change to block group msg");
			// An existing progressDialog is reused, so the last one created by any method is the
			// one shown.
			if(progressDialog == null){
	            progressDialog = new ProgressDialog(this);
	            progressDialog.setCanceledOnTouchOutside(false);
			}
            progressDialog.setMessage(st3);
            progressDialog.show();
           new Thread(new BlockGroupTask(this, st4)).start();
		}else{
			if(progressDialog == null){
	            progressDialog = new ProgressDialog(this);
	            progressDialog.setCanceledOnTouchOutside(false);
			}
			progressDialog.setMessage(getString(R.string.Is_unblock));
				progressDialog.show();
				new Thread(new UnblockGroupTask(this)).start();
		}
	}

	/**
	 * exit group
	 * 
	 */
	final void leaveGroup() {
		new Thread(new LeaveGroupTask(this)).start();
	}

	/**
	 * Dissolve group
	 */
	final void notifyDissolveFailed(){
        // Hands DestroyGroupRunnable the localized dissolve-failure text and runs it on a new
        // thread.
        String st6 = getResources().getString(R.string.Dissolve_group_chat_tofail);
        new Thread(new DestroyGroupRunnable(this, st6)).start();
    }

	/**
	 * Monitor Group Name Modified
	 */
	android.os.Handler groupHandler = new NickNameHandler(this);

	/**
	 * Get Group Display Members
	 */
	android.os.Handler membersHandler = new GroupsDetailHandler(this);

	@Override
	protected void initView() {
		setContentView(R.layout.activity_groups_detail);
	}

	@Override
	protected void initData() {
		groupId = getIntent().getStringExtra("groupId");
		membersGrid = (MyGridView) findViewById(R.id.gridView);
		memberIds = new ArrayList<String>();
		loadProgress = (ProgressBar) findViewById(R.id.load_pb);
		membersCountView = (TextView) findViewById(R.id.mbersCount);
		groupIdView = (TextView) findViewById(R.id.groupid);
		groupNameView = (TextView) findViewById(R.id.groupName);
		ownerView = (TextView) findViewById(R.id.groupOwer);
		membersLayout = (LinearLayout) findViewById(R.id.groupMembers);
		descriptionLayout = (LinearLayout) findViewById(R.id.groupDescribe);
		groupNamesLayout = (LinearLayout) findViewById(R.id.groupNames);
		clearHistoryLayout = (LinearLayout) findViewById(R.id.clearAllHistory);
		deleteButton = (Button) findViewById(R.id.delete_groups);
		soundSwitch=(EaseSwitchButton) findViewById(R.id.switch_sound);
		blockMsgLayout=(LinearLayout) findViewById(R.id.switch_block_groupmsg);

		// groupIdView can show the id right away because it comes from the intent. The other
		// details need the load task.
		groupIdView.setText(groupId);
		loadProgress.setVisibility(View.INVISIBLE);

		loadingDialog = new ProgressDialog(this);
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.show();

		// Both values fall back to an empty string when the preference is missing.
		userId = PreferenceUtil.getString(this, PreferenceModel.USERID, "");
		token = PreferenceUtil.getString(this, PreferenceModel.TOKEN, "");

		// Call service side API interface loading data
		new LoadGroupTask(this).execute();
	}

	@Override
	protected void initListener() {
		membersLayout.setOnClickListener(this);
		groupNamesLayout.setOnClickListener(this);
		descriptionLayout.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		clearHistoryLayout.setOnClickListener(this);
		blockMsgLayout.setOnClickListener(this);
		membersGrid.setOnItemClickListener(this);
	}

	@Override
	protected void initEvent() {
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed child screens are ignored.
		if (resultCode != RESULT_OK) { // Successfully return
			return;
		}
		if (data == null) {
			return;
		}
		switch (requestCode) {
		// Reached from the grid's extra add cell. An empty or missing array shows no dialog and
		// starts no task.
		case 0: // new members
			String[] newmembers = data.getStringArrayExtra("newmembers");
			if (newmembers != null && newmembers.length > 0) {
				// Increase Group MembersDialog
				progressDialog = new ProgressDialog(this);
				progressDialog.setMessage(getString(R.string.being_added));
				progressDialog.show();
				addMembers(newmembers);
			}
			break;
		case 1: // delete group members
			// A missing "delete" extra defaults to true, so the group is reloaded unless the
			// members screen explicitly returns false.
			boolean deleteMembers = data.getBooleanExtra("delete", true);
			// Reload the group when members were deleted
			if (deleteMembers) {
				new LoadGroupTask(this).execute();
			}
			break;
		case 2: // Modify Group Name
			String newGroupName = data.getStringExtra("data");
			// An empty or null name is ignored, so no rename request is sent.
			if (!TextUtils.isEmpty(newGroupName)) {
				new Thread(new ChangeGroupNameTask(this, newGroupName)).start();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.groupMembers:
			Intent intent = new Intent(this, GroupMembersActivity.class);
			// The members list is passed as its toString text, not as an array.
			intent.putExtra("mbers", membersList.toString());
			// The "owner" flag compares the lowercased user id with the group owner.
			intent.putExtra("owner", userId.toLowerCase().equals(group.getOwner()));
			startActivityForResult(intent, 1);
			break;
		case R.id.groupNames:
			// Only the owner, compared by lowercased user id, can open the rename screen; other
			// users' taps do nothing.
			if (ownerId.equals(userId.toLowerCase())) {
				startActivityForResult(new Intent(this,EditGroupNameActivity.class)
						.putExtra("data", group.getGroupName()), 2);
			}
			break;
		case R.id.groupDescribe:
			showGroupDescription();
			break;
		case R.id.switch_block_groupmsg:
			// The owner cannot block the group's messages and gets a toast instead.
			if(ownerId.equals(userId.toLowerCase())){
				ToastUtil.showToastById(this, R.string.group_ower_shielding);
				return;
			}
			toggleBlockGroupMsg();
			break;
		case R.id.clearAllHistory: //Delete all records
			showClearHistoryDialog();
			break;
		case R.id.delete_groups: //Click Exit Group or Dissolve Group button
			// The action depends on the button's visible label: the dismiss-group text leads to
			// dissolve (0x02), and any other text leads to exit (0x01).
			if (deleteButton.getText().toString().trim().equals(getString(R.string.dismiss_groups))) {
				showConfirmDialog(0x02,getString(R.string.is_sure_delete_group));
			}else{
				showConfirmDialog(0x01,getString(R.string.is_sure_exit_group));
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position one past the last member is the add cell. For example, with 3 users,
		// position 3 opens the contact picker with request code 0, and positions 0 to 2 open
		// profiles.
		if (position == groupUsers.size()) {
			// application group members
			startActivityForResult(new Intent(this,
					GroupPickContactsActivity.class).putExtra("groupId",
					groupId), 0);
		} else {
			NearPersonModel model = new NearPersonModel();
			GroupUserMsgModel m = groupUsers.get(position);
			model.setUserId(m.getUserId());
			// Tapping your own entry does nothing. Here userId is compared as stored, without
			// lowercasing.
			if (!(m.getUserId()).equals(userId)) {
				ActivityNavigator.startActivityWithExtra(GroupsDetailActivity.this,
						OtherInformationActivity.class, "model", model);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

}
