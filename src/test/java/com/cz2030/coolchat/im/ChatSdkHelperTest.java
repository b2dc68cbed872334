package com.cz2030.coolchat.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.cz2030.coolchat.AppHost;
import com.cz2030.coolchat.R;
import com.cz2030.coolchat.db.ChatDbManager;
import com.cz2030.coolchat.main.MainActivity;
import com.cz2030.coolchat.welcome.activity.LoginOrRegisterActivity;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class ChatSdkHelperTest {

	/** The user id the server gave an account, as the login screen looks it up. */
	public static String userId(String mobile) throws Exception {
		try (InputStream in = new URL("http://www.app.example/User/GetSingelUserBy/" + mobile).openStream()) {
			return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("dataObject").getString("userId");
		}
	}

	public static final EMCallBack NONE = new EMCallBack() {
		public void onSuccess() {
		}

		public void onError(int code, String error) {
		}

		public void onProgress(int progress, String status) {
		}
	};

	/** Leaves the IM client as the app finds it on a fresh device, after the friend has sent what he likes. */
	public static void asFriend(String friend, Runnable sends) {
		EMClient.getInstance().logout(false, NONE);
		EMClient.getInstance().login(friend, "x", NONE);
		sends.run();
		EMClient.getInstance().logout(false, NONE);
	}

	@Test
	public void offlineMessageAndFriendRequestReachTheAppAtLoginAndLogoutEndsTheSession() throws Exception {
		AppHost.register("Ann", "13120000101", "secret1");
		AppHost.register("Bob", "13120000102", "secret1");
		String ann = userId("13120000101"), bob = userId("13120000102");
		asFriend(bob, () -> {
			EMMessage hello = EMMessage.createTxtSendMessage("hello Ann", ann);
			hello.setAttribute("NickName", "Bob");
			EMClient.getInstance().chatManager().sendMessage(hello);
			try {
				EMClient.getInstance().contactManager().addContact(ann, "I am Bob");
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});
		ChatSdkHelper.pendingInviteCount = 0; // a fresh process
		AppHost host = new AppHost();
		host.login("13120000101", "secret1");
		assertEquals(MainActivity.class, host.current.getClass());

		// the message is in Ann's conversation with Bob, unread, and counted on the chats tab
		EMConversation conversation = EMClient.getInstance().chatManager().getAllConversations().get(bob);
		assertNotNull(conversation);
		assertEquals("hello Ann", ((EMTextMessageBody) conversation.getLastMessage().getBody()).getMessage());
		assertEquals(1, conversation.getUnreadMsgCount());
		assertEquals("1", ((TextView) host.find(R.id.unread_msg_number)).getText().toString());
		assertTrue(host.screen(), host.screen().matches(".*\\| Bob \\| [0-9:]+ \\| hello Ann \\|.*"));
		assertEquals("Bob", ChatDbManager.getInstance().getConversation(bob).getNickName());

		// the request that waited for the login is counted on the contacts tab
		assertEquals("1", ((TextView) host.find(R.id.unread_address_number)).getText().toString());

		// logout from the settings: cancel keeps the session, OK ends it and returns to the login choice
		host.click(R.id.btn_setting).run();
		ListView settings = host.find(R.id.lv_all_setting);
		settings.performItemClick(null, 7, 7);
		host.run();
		ListView appSettings = host.find(R.id.lv_app_settings);
		appSettings.performItemClick(null, 7, 7);
		host.run();
		host.clickText("取消").run();
		assertTrue(EMClient.getInstance().isLoggedInBefore());
		appSettings.performItemClick(null, 7, 7);
		host.run();
		host.clickText("确定").run();
		assertFalse(ChatSdkHelper.getInstance().isLoggedInBefore());
		assertEquals(LoginOrRegisterActivity.class, host.current.getClass());
		// the account number stays saved for the next login; the password does not
		host.click(R.id.login_btn).run();
		assertEquals("13120000101", ((TextView) host.find(R.id.username)).getText().toString());
		assertEquals("", ((TextView) host.find(R.id.password)).getText().toString());
	}
}
