/*
 * Collects a group name and then hands off member selection. On save, a name that is non-blank,
 * has no emoji and is at most 12 characters starts GroupPickContactsActivity for a result, with
 * the name in the groupName extra. When that screen returns RESULT_OK, a loading dialog that
 * cannot be cancelled by touching outside is shown. If result data is present, CreateGroupRunnable
 * then runs on a new thread with this activity and the returned intent.
 */
package com.cz2030.coolchat.home.contactlist.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.common.BaseActivity;
import com.cz2030.coolchat.util.ToastUtil;
import com.cz2030.coolchat.widget.LoadingDialog;

import com.cz2030.coolchat.widget.ContainsEmojiEditText;
public class CreateGroupActivity extends BaseActivity implements
		OnClickListener {
	/**
	 * 界面布局
	 */
	EditText groupNameEdit;		//群组名
	EditText groupIntroEdit;	//群组简介
	CheckBox checkBox;
	CheckBox maxCheckBox;
	private TextView saveButton;

	/**
	 * 消息弹窗
	 */
	LoadingDialog loadingDialog;

	@Override
	protected void initView() {
		setContentView(R.layout.activity_creat_group);

	}

	@Override
	protected void initData() {
		groupNameEdit = (EditText) findViewById(R.id.edit_group_name);
		groupIntroEdit = (EditText) findViewById(R.id.edit_group_introduction);
		checkBox = (CheckBox) findViewById(R.id.checkbox);
		maxCheckBox = (CheckBox) findViewById(R.id.checkbox_max);
		saveButton = (TextView) findViewById(R.id.save);

	}

	@Override
	protected void initListener() {
		saveButton.setOnClickListener(this);

	}

	@Override
	protected void initEvent() {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			// The dialog is shown for any OK result. When data is null, no thread is started.
			loadingDialog = new LoadingDialog(this, getString(R.string.Is_to_create_a_group_chat));
			loadingDialog.setCanceledOnTouchOutside(false);
			loadingDialog.show();
			if(data!= null){
				new Thread(new CreateGroupRunnable(this,data)).start();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.save:
			String name = groupNameEdit.getText().toString();
			if (TextUtils.isEmpty(name.trim())) {
				ToastUtil.showToastById(this, R.string.Group_name_cannot_be_empty);
			} else {
				if (ContainsEmojiEditText.containsEmoji(name)) {
					ToastUtil.showToast(this, getString(R.string.group_not_named_emoji));
				}else if(name.length()>12){
					ToastUtil.showToastById(this, R.string.Group_name_cannot_be_too_long);
				}else{
					// Request code 0 is the only one used here, and onActivityResult does not
					// check it.
					startActivityForResult(new Intent(this, GroupPickContactsActivity.class).putExtra("groupName",name), 0);
				}
			}

			break;
		default:
			break;
		}
	}

}
