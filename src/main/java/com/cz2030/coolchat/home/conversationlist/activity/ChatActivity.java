/*
 * Hosts the chat screen by showing a ChatFragment, and makes sure the signed-in user's chat
 * background is either loaded from a local file or fetched from the server. The running instance
 * is kept in a static field that is set in initData and cleared in onDestroy. Other screens, such
 * as ForwardMessageActivity, use it to finish the open chat.
 */
package com.cz2030.coolchat.home.conversationlist.activity;

import android.os.Handler;
import android.view.View;

import com.cz2030.coolchat.AppApplication;
import com.cz2030.coolchat.R;
import com.cz2030.coolchat.common.BaseActivity;
import com.cz2030.coolchat.home.conversationlist.fragment.ChatFragment;
import com.cz2030.coolchat.home.personalhomepage.fragment.ChatBackgroundFragment;
import com.cz2030.coolchat.http.PostRequest;
import com.cz2030.coolchat.model.PreferenceModel;
import com.cz2030.coolchat.util.PreferenceUtil;
import com.loopj.android.http.RequestParams;

import java.io.File;

public class ChatActivity extends BaseActivity {
	public static ChatActivity instance;
	public static Handler bgHandler = new BackgroundHandler();
	static Handler loadHandler = new ChatBackgroundHandler();
	static String userId;
	static String bgPath;
	private ChatFragment chatFragment = new ChatFragment();

	/**
	 * Posts the background request with the stored token, and the reply goes to bgHandler. It
	 * reads preferences through instance, so initData must already have run.
	 */
	public static void fetchChatBackground() {
		String url = "http://api-v2.messenger.example/User/getUserBgImg?token="
				+ PreferenceUtil.getString(instance, PreferenceModel.TOKEN, "");
		RequestParams params = ChatBackgroundFragment.buildParams(userId, PreferenceModel.CHAT_BG_TYPE, null);
		new PostRequest(url, params, bgHandler);
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_frame_layout);
	}

	@Override
	protected void initData() {
		instance = this;
		userId = PreferenceUtil.getString(ChatActivity.instance, PreferenceModel.USERID, "");
		// This is a per-user cached picture; for example, userId 42 gives /sdcard/<package
		// name>/42/42_chatBg.jpg.
		bgPath = "/sdcard/" + AppApplication.getInstance().getPackageName() + "/" + userId
				+ "/" + userId + "_chatBg.jpg";
		try {
			if (new File(bgPath).exists()) {
				// Handled once the new ChatFragment has made its view, so the picture goes on this chat's background.
				loadHandler.sendEmptyMessage(0);
			}
			else {
				fetchChatBackground();
			}
		}
		catch (Exception e) {
			// If the file check itself throws, the picture is fetched from the server instead of
			// being left unset.
			fetchChatBackground();
		}
		getFragmentManager().beginTransaction().replace(R.id.fragmentContainer, chatFragment).commit();
	}

	@Override
	protected void initListener() {
	}

	@Override
	protected void initEvent() {
	}

	@Override
	public void back(View view) {
		onBackPressed();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		getFragmentManager().popBackStack();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		instance = null;
	}
}
