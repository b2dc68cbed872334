/*
 * Edits a group name received in the data extra and returns it in the same extra. The field is
 * prefilled, limited by a ByteLimitTextWatcher with a limit of 20, and the cursor is placed at the
 * end. Confirm rejects blank or emoji-containing text with a toast; otherwise it sets RESULT_OK
 * and finishes.
 */
package com.cz2030.coolchat.home.contactlist.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.common.BaseActivity;
import com.cz2030.coolchat.util.ByteLimitTextWatcher;
import com.cz2030.coolchat.util.ToastUtil;

import com.cz2030.coolchat.widget.ContainsEmojiEditText;
public class EditGroupNameActivity extends BaseActivity implements
		OnClickListener {
	private EditText groupNameEdit;
	private Button confirmButton;

	@Override
	protected void initView() {
		setContentView(R.layout.activity_edit_groupname);
	}

	@Override
	protected void initData() {
		groupNameEdit = (EditText) findViewById(R.id.groupNameET);
		confirmButton = (Button) findViewById(R.id.btn_search);
		String name = getIntent().getStringExtra("data");
		if (name != null) {
			groupNameEdit.setText(name);
		}
		// The watcher is added after setText, so it is not called for the prefilled name.
		groupNameEdit.addTextChangedListener(new ByteLimitTextWatcher(groupNameEdit, 20));
		groupNameEdit.setSelection(groupNameEdit.length());
	}

	@Override
	protected void initListener() {
		confirmButton.setOnClickListener(this);
	}

	@Override
	protected void initEvent() {
	}

	@Override
	public void onClick(View v) {
		// onClick is registered only on the confirm button, so it does not look at v.
		if (TextUtils.isEmpty(groupNameEdit.getText().toString().trim())) {
			ToastUtil.showToast(this, "群组名不能为空！");
		} else {
			if (ContainsEmojiEditText.containsEmoji(groupNameEdit.getText().toString().trim())) {
				ToastUtil.showToast(this, getString(R.string.group_not_named_emoji));
			}else{
				// The checks use the trimmed text, but the untrimmed text is returned. For
				// example, "  a " comes back with its spaces.
				setResult(RESULT_OK, new Intent().putExtra("data", groupNameEdit.getText().toString()));
				finish();
			}
		}
	}
}
