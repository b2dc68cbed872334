/*
 * Shows a group's name, owner and description, and lets the user ask to join it. initData takes
 * the group id and name from a serialized EMGroupInfo extra when there is one. Otherwise it uses
 * the static current group held by PublicGroupsSeachActivity, and only that path fills in the full
 * details straight away. initEvent then starts GroupDetailLoadTask with this activity. addToGroup
 * stops early for existing members; otherwise it shows a loading dialog and runs JoinGroupRunnable
 * on a new thread.
 */
package com.cz2030.coolchat.home.contactlist.activity;

import android.text.SpannableString;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.common.BaseActivity;
import com.cz2030.coolchat.util.ToastUtil;
import com.cz2030.coolchat.widget.LoadingDialog;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMGroupInfo;

/**
 * @info Group Details
 */
public class GroupSimpleDetailActivity extends BaseActivity{

    String tag = "GroupSimpleDetailActivity";
    TextView nameView;
    TextView adminView;
    TextView introductionView;
    ProgressBar progressBar;
    Button addToGroupButton;

    private SpannableString spannableText = null;
    private boolean isLoading = false;

    EMGroup group;
    String groupId;
    /**
     * Set only inside showGroupInfo, so it stays false until the group details have been shown at
     * least once.
     */
    boolean isMember = false;

    /**
     * Needs group to be non-null. Membership is decided by whether the current Hyphenate user id
     * appears in the group's member list.
     */
    private void showGroupInfo(){
        progressBar.setVisibility(View.INVISIBLE);
        if (group.getMembers().contains(EMClient.getInstance().getCurrentUser())){
            isMember = true;
        }
        nameView.setText(group.getGroupName());
        adminView.setText(group.getOwner());
        introductionView.setText(group.getDescription());
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_group_simle_details);
    }

    public void addToGroup(View v) {
        // A member gets a toast and the screen closes, so no join request is sent.
        if (isMember){
            ToastUtil.showToastById(this, R.string.already_member);
            finish();
            return;
        }
        // Prompt Loading
        final LoadingDialog loadingDialog = new LoadingDialog(GroupSimpleDetailActivity.this, getString(R.string.sending_request));
        // The dialog can't be dismissed by touching outside it, and it is handed to
        // JoinGroupRunnable so the request thread can deal with it.
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
        new Thread(new JoinGroupRunnable(GroupSimpleDetailActivity.this,loadingDialog)).start();
    }

    @Override
    protected void initData() {
        nameView = (TextView)findViewById(R.id.name);
        adminView = (TextView)findViewById(R.id.tv_admin);
        addToGroupButton = (Button)findViewById(R.id.btn_add_to_group);
        introductionView = (TextView)findViewById(R.id.tv_introduction);
        progressBar = (ProgressBar)findViewById(R.id.progressBar);


        String name = null;
        // The "groupinfo" extra, when present, supplies the id and name but no EMGroup, so group
        // stays null on this path.
        EMGroupInfo groupInfo = (EMGroupInfo)getIntent().getSerializableExtra("groupinfo");

        if (groupInfo != null) {
            name = groupInfo.getGroupName();
            groupId = groupInfo.getGroupId();
        }else{
            group = PublicGroupsSeachActivity.currentGroup;
            // With neither source available, initData returns before setting any text, and groupId
            // stays null.
            if (group == null)
                return;
            name = group.getGroupName();
            groupId = group.getGroupId();
        }

        nameView.setText(name);
        //Query through the service side to get details
        if (group != null){
            showGroupInfo();
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initEvent() {
        // The detail load starts on every initEvent call, including when group already came from
        // the static field.
        new GroupDetailLoadTask(GroupSimpleDetailActivity.this).execute();

    }
}
