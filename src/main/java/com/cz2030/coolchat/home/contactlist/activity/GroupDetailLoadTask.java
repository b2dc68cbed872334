/*
 * Loads a group's details from the Hyphenate server in the background and fills the simple group
 * detail screen. doInBackground stores the fetched group in activity.group. A failure goes through
 * publishProgress so that onProgressUpdate can hide the progress bar and toast it on the UI
 * thread. onPostExecute then marks membership and shows the name, count and description, and it
 * starts a request whose reply GroupOwnerHandler uses for the owner's nickname.
 */
package com.cz2030.coolchat.home.contactlist.activity;

import android.os.AsyncTask;
import android.view.View;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.http.GetRequest;
import com.cz2030.coolchat.model.PreferenceModel;
import com.cz2030.coolchat.util.Logger;
import com.cz2030.coolchat.util.PreferenceUtil;
import com.cz2030.coolchat.util.ToastUtil;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.exceptions.HyphenateException;

class GroupDetailLoadTask extends AsyncTask<Object, Object, EMGroup> {
	final GroupSimpleDetailActivity activity;

	GroupDetailLoadTask(GroupSimpleDetailActivity activity) {
		this.activity = activity;
	}

	/**
	 * On a HyphenateException activity.group is not reassigned, so the value returned is whatever
	 * it held before.
	 */
	protected EMGroup loadGroupFromServer(Object... params) {
		try {
			//首先尝试从服务器获取群组内容，之后对其进行操作
			activity.group = EMClient.getInstance().groupManager().getGroupFromServer(activity.groupId);
		} catch (HyphenateException e) {
			e.printStackTrace();
			publishProgress(e);
		}
		return activity.group;
	}

	@Override
	protected void onProgressUpdate(Object... values) {
		activity.progressBar.setVisibility(View.INVISIBLE);
		ToastUtil.showToast(activity, activity.getString(R.string.fail_group_message) + ((Exception) values[0]).getMessage());
	}

	protected void showGroupInfo(EMGroup s) {
		super.onPostExecute(s);
		// A null group leaves every view untouched and sends no owner request.
		if (activity.group == null) {
			return;
		}
		//当前登录用户在不在群的成员列表中
		if (activity.group.getMembers().contains(EMClient.getInstance().getCurrentUser())) {
			activity.isMember = true;
		}
		//设置群名称，这里就设置了群的个数
		String s1 = activity.group.getGroupName() + " (" + activity.group.getAffiliationsCount() + ")";
		activity.nameView.setText(s1);
		Logger.debug(activity.tag, "groupName:" + s1);
		//查询出群主的名字
		new GetRequest("http://api.messaging.example/User/GetBasicMsgByUserId/" + activity.group.getOwner() + "?token=" + PreferenceUtil.getString(activity, PreferenceModel.TOKEN, ""), new GroupOwnerHandler(this));
		//群介绍
		activity.introductionView.setText(activity.group.getDescription());
	}

	@Override
	protected EMGroup doInBackground(Object... params) {
		return loadGroupFromServer(params);
	}

	@Override
	protected void onPostExecute(EMGroup s) {
		showGroupInfo(s);
	}
}
