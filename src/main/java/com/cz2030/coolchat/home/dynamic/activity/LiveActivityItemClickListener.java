/*
 * Handles taps on the live channel list. The tapped model becomes the activity's selectedModel,
 * and then access is checked with its cid. The password sent is empty for channels whose hasPW is
 * not 1; otherwise it is the trimmed text typed into a dialog.
 */
package com.cz2030.coolchat.home.dynamic.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.cz2030.coolchat.model.LiveModel;

/**
 * 点击直播频道：有密码的频道先输入密码，再检测进入权限
 */
class LiveActivityItemClickListener implements AdapterView.OnItemClickListener {
	final LiveActivity activity;

	LiveActivityItemClickListener(LiveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// id is the adapter position; the pull header and the footer rows have id -1
		if (id < 0) {
			return;
		}
		// selectedModel is set before the check, so the access reply can open this channel.
		final LiveModel model = activity.liveAdapter.getModel((int) id);
		activity.selectedModel = model;
		if (model.getHasPW() != 1) {
			activity.checkPowerAccess("", model.getCid());
			return;
		}
		// The EditText is final so the OK callback can read it; Cancel has a null listener and
		// only closes the dialog.
		final EditText passwordEdit = new EditText(activity.context);
		new AlertDialog.Builder(activity.context).setTitle("请输入密码").setView(passwordEdit)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						activity.checkPowerAccess(passwordEdit.getText().toString().trim(), model.getCid());
					}
				}).setNegativeButton("取消", null).show();
	}
}
