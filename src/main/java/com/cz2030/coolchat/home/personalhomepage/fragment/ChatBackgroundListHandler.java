/*
 * Handles the answer to the chat-background preset request. It hides the progress bar for every
 * message, then either fills the fragment's backgrounds and grid or shows a toast.
 */
package com.cz2030.coolchat.home.personalhomepage.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.cz2030.coolchat.R;
import com.cz2030.coolchat.home.personalhomepage.adapter.ChatBackgroundAdapter;
import com.cz2030.coolchat.model.BackgroundModel;
import com.cz2030.coolchat.util.ToastUtil;

/**
 * Shows the preset chat backgrounds in the grid.
 */
class ChatBackgroundListHandler extends Handler {
	final ChatBackgroundFragment fragment;

	ChatBackgroundListHandler(ChatBackgroundFragment f) {
		this.fragment = f;
	}

	@Override
	public void handleMessage(Message msg) {
		fragment.progressBar.setVisibility(View.INVISIBLE);
		switch (msg.what) {
		case -1:
			ToastUtil.showToastById(fragment.getActivity(), R.string.request_info_fail);
			break;
		case 0:
			// An arg1 of 1 means obj holds the preset array as JSON; any other code is shown
			// through showToastFromMessage.
			if (msg.arg1 == 1) {
				fragment.backgrounds = JSON.parseArray(msg.obj.toString(), BackgroundModel.class);
				fragment.gridView.setAdapter(new ChatBackgroundAdapter(fragment.getActivity(), fragment.backgrounds));
			} else {
				ToastUtil.showToastFromMessage(fragment.getActivity(), msg);
			}
			break;
		}
	}
}
