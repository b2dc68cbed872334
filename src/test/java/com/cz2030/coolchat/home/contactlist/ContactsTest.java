package com.cz2030.coolchat.home.contactlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cz2030.coolchat.AppHost;
import com.cz2030.coolchat.R;
import com.cz2030.coolchat.home.contactlist.activity.ManageFriend;
import com.cz2030.coolchat.home.contactlist.activity.SearchFriendInfo;
import com.cz2030.coolchat.home.nearby.activity.OtherInformationActivity;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMGroupManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

/** The contacts tab's jobs, as a logged-in user does them, against the stand-in server and IM stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h2000dp")
public class ContactsTest {
	final AppHost host = new AppHost();

	/** Each test is a fresh phone: no IM session left by the one before. */
	@Before
	public void freshPhone() {
		EMClient.getInstance().logout(true, null);
	}

	/** Sends a request to the stand-in server as the app does (a form when given one) and returns its JSON answer. */
	static JSONObject call(String path, String form) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL("http://api.chatservice.example/" + path).openConnection();
			if (form != null) {
				conn.setDoOutput(true);
				try (OutputStream out = conn.getOutputStream()) {
					out.write(form.getBytes(StandardCharsets.UTF_8));
				}
			}
			try (InputStream in = conn.getInputStream()) {
				return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
			}
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** Registers an account and signs it in over HTTP; returns its userId and token. */
	static JSONObject account(String nick, String mobile) {
		AppHost.register(nick, mobile, "secret1");
		return call("User/LoginCheck", "UserName=" + mobile + "&password=secret1").getJSONObject("dataObject");
	}

	static String as(JSONObject user) {
		return "?token=" + user.getString("token");
	}

	/** Makes two accounts friends through the server, b's apply answered by a; b lands in a's group named. */
	static void befriend(JSONObject a, JSONObject b, String groupOfA) {
		call("Friends/Apply" + as(b), "FriendId=" + a.getString("userId") + "&Info=hi&GroupId=-1");
		call("Friends/Accept" + as(a), "FriendId=" + b.getString("userId") + "&Info=&GroupId=" + groupId(a, groupOfA));
	}

	static int groupId(JSONObject user, String name) {
		for (Object g : groups(user)) {
			if (((JSONObject) g).getString("name").equals(name)) return ((JSONObject) g).getIntValue("groupid");
		}
		return -1;
	}

	static JSONArray groups(JSONObject user) {
		return call("Group/id/" + user.getString("userId") + as(user), null).getJSONArray("dataObject");
	}

	static JSONArray friends(JSONObject user) {
		return call("Friends/id/" + user.getString("userId") + as(user), null).getJSONArray("dataObject");
	}

	/** Logs in through the app and opens the contacts tab. */
	void openContacts(String mobile) {
		host.login(mobile, "secret1");
		host.click(R.id.btn_address_list);
		host.run();
	}

	/** The shown row of a list that holds the text. */
	static View row(AbsListView list, String text) {
		for (int i = 0; i < list.getChildCount(); i++) {
			StringBuilder shown = new StringBuilder();
			texts(list.getChildAt(i), shown);
			if (shown.toString().contains(text)) return list.getChildAt(i);
		}
		throw new IllegalStateException("no row " + text);
	}

	private static void texts(View view, StringBuilder out) {
		if (view instanceof TextView) out.append(((TextView) view).getText()).append('|');
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
		}
	}

	static void tap(AbsListView list, String text) {
		View v = row(list, text);
		int pos = list.getPositionForView(v);
		list.performItemClick(v, pos, list.getItemIdAtPosition(pos));
	}

	static void longPress(AbsListView list, String text) {
		View v = row(list, text);
		int pos = list.getPositionForView(v);
		list.getOnItemLongClickListener().onItemLongClick(list, v, pos, list.getItemIdAtPosition(pos));
	}

	/** Picks an item of the shown list dialog. */
	void pick(int item) {
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		host.run();
	}

	/** Types into the shown dialog's text field and confirms. */
	void answer(String text) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		EditText input = find(dialog.getWindow().getDecorView(), EditText.class);
		input.setText(text);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		host.run();
	}

	static <T> T find(View view, Class<T> type) {
		if (type.isInstance(view)) return type.cast(view);
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null) return found;
			}
		}
		return null;
	}

	@Test
	public void browseFriendGroupsAndOpenProfile() {
		JSONObject a = account("Ann", "13140001001"), b = account("Ben", "13140001002"), c = account("Cai", "13140001003");
		befriend(a, b, "我的好友");
		befriend(a, c, "我的同事");
		openContacts("13140001001");
		AbsListView list = host.find(R.id.groupListView);
		assertTrue(host.screen(), host.screen().contains("我的好友 | 1/1 | 我的同事 | 1/1"));
		tap(list, "我的同事");
		host.run();
		tap(list, "Cai");
		host.run();
		assertEquals(OtherInformationActivity.class, host.current.getClass());
		assertTrue(host.screen(), host.screen().contains("Cai"));
	}

	@Test
	public void addAndDeleteContactGroup() {
		JSONObject a = account("Ann", "13140002001");
		openContacts("13140002001");
		AbsListView list = host.find(R.id.groupListView);
		longPress(list, "我的好友");
		pick(0);
		answer(" ");
		assertEquals(host.app.getString(R.string.fenzu_no_name), ShadowToast.getTextOfLatestToast());
		longPress(list, "我的同事");
		pick(1);
		answer("Golf");
		assertTrue(groups(a).toString().contains("Golf"));
		assertTrue(host.screen(), host.screen().contains("Golf"));
		longPress(list, "Golf");
		pick(0);
		assertFalse(groups(a).toString().contains("Golf"));
		assertFalse(host.screen(), host.screen().contains("Golf"));
	}

	@Test
	public void searchMyContacts() {
		JSONObject a = account("Ann", "13140003001");
		befriend(a, account("Ben", "13140003002"), "我的好友");
		befriend(a, account("Bea", "13140003003"), "我的同事");
		befriend(a, account("Cai", "13140003004"), "我的好友");
		openContacts("13140003001");
		host.click(R.id.querybutton).run();
		host.type(R.id.search_content, "zzz").run();
		assertFalse(host.screen(), host.screen().contains("Ben"));
		host.type(R.id.search_content, "Be").run();
		assertTrue(host.screen(), host.screen().contains("Ben") && host.screen().contains("Bea") && !host.screen().contains("Cai"));
		tap(host.find(R.id.search_list), "Bea");
		host.run();
		assertEquals(OtherInformationActivity.class, host.current.getClass());
	}

	@Test
	public void findUserAndSendFriendRequest() throws Exception {
		JSONObject a = account("Ann", "13140004001");
		JSONObject b = account("Ben", "13140004002");
		openContacts("13140004001");
		host.click(R.id.iv_new_contact).run();
		host.type(R.id.input_mobile, "13149999999").click(R.id.search_mobile).run();
		assertEquals("该用户不存在", ShadowToast.getTextOfLatestToast());
		host.type(R.id.input_mobile, "13140004002").click(R.id.search_mobile).run();
		assertEquals(SearchFriendInfo.class, host.current.getClass());
		assertTrue(host.screen(), host.screen().contains("Ben"));
		host.clickText("Add");
		answer("hello Ben");
		assertEquals(ManageFriend.class, host.current.getClass());
		host.type(R.id.beizhuming, "Benny").click(R.id.send_msg).run();
		assertEquals(host.app.getString(R.string.wait_validate), ShadowToast.getTextOfLatestToast());
		imAs(b);
		EMClient.getInstance().contactManager().acceptInvitation(a.getString("userId"));
		assertEquals(1, call("Friends/Accept" + as(b), "FriendId=" + a.getString("userId") + "&GroupId=-1").getIntValue("statusCode"));
		assertEquals("Benny", friends(a).getJSONObject(0).getString("info"));
	}

	@Test
	public void inviteBySmsAndByQrCode() throws Exception {
		account("Ann", "13140005001");
		openContacts("13140005001");
		host.click(R.id.iv_new_contact).run();
		host.click(R.id.inviteFriends).run();
		Intent sms = host.outside.get(host.outside.size() - 1);
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertTrue(sms.getStringExtra("sms_body"), sms.getStringExtra("sms_body").contains("/Recommend/PreReg?userName=13140005001"));
		host.click(R.id.facetoface_invite).run();
		Bitmap qr = ((BitmapDrawable) ((ImageView) host.find(R.id.codebg)).getDrawable()).getBitmap();
		int[] pixels = new int[qr.getWidth() * qr.getHeight()];
		qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
		String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
		assertTrue(text, text.contains("/Recommend/PreReg?userName=13140005001&name="));
	}

	/** from asks to befriend to, through the server and the IM stand-in, from its own phone. */
	static void request(JSONObject from, JSONObject to) throws Exception {
		call("Friends/Apply" + as(from), "FriendId=" + to.getString("userId") + "&Info=&GroupId=-1");
		imAs(from);
		EMClient.getInstance().contactManager().addContact(to.getString("userId"), "hi from " + from.getString("nickName"));
		EMClient.getInstance().logout(true, null);
	}

	@Test
	public void answerFriendRequests() throws Exception {
		JSONObject a = account("Ann", "13140007001"), b = account("Ben", "13140007002"), c = account("Cai", "13140007003"), d = account("Dan", "13140007004");
		request(b, a);
		request(c, a);
		request(d, a);
		openContacts("13140007001");
		host.click(R.id.layout_newfriend).run();
		AbsListView list = host.find(R.id.list);
		assertTrue(host.screen(), host.screen().contains("hi from Cai"));
		row(list, "hi from Dan").findViewById(R.id.btn_invite_delete).performClick();
		host.run();
		assertFalse(host.screen(), host.screen().contains("hi from Dan"));
		row(list, "hi from Cai").findViewById(R.id.user_state_resufed).performClick();
		host.run();
		assertTrue(host.screen(), host.screen().contains("你已拒绝该好友请求"));
		row(list, "hi from Ben").findViewById(R.id.user_state).performClick();
		host.run();
		assertEquals(ManageFriend.class, host.current.getClass());
		host.click(R.id.send_msg).run();
		assertTrue(friends(b).toString().contains(a.getString("userId")));
		assertEquals(1, friends(a).size());
		imAs(b);
		EMClient.getInstance().contactManager().deleteContact(a.getString("userId")); // throws unless b has a as an IM contact
	}

	/** owner's group made from owner's phone; members-only unless open. */
	static EMGroup group(JSONObject owner, String name, boolean open, JSONObject... members) throws Exception {
		imAs(owner);
		EMGroupManager.EMGroupOptions options = new EMGroupManager.EMGroupOptions();
		options.style = open ? EMGroupManager.EMGroupStyle.EMGroupStylePublicOpenJoin : EMGroupManager.EMGroupStyle.EMGroupStylePrivateOnlyOwnerInvite;
		String[] ids = new String[members.length];
		for (int i = 0; i < ids.length; i++) ids[i] = members[i].getString("userId");
		EMGroup group = EMClient.getInstance().groupManager().createGroup(name, name + " talk", ids, "", options);
		EMClient.getInstance().logout(true, null);
		return group;
	}

	static List<String> members(EMGroup group) throws Exception {
		return EMClient.getInstance().groupManager().getGroupFromServer(group.getGroupId()).getMembers();
	}

	@Test
	public void answerGroupInvitationAndApplication() throws Exception {
		JSONObject a = account("Ann", "13140008001"), b = account("Ben", "13140008002"), c = account("Cai", "13140008003");
		EMGroup hikers = group(b, "Hikers", false), chess = group(a, "Chess", false);
		imAs(b);
		EMClient.getInstance().groupManager().inviteUser(hikers.getGroupId(), new String[] {a.getString("userId")}, "");
		imAs(c);
		EMClient.getInstance().groupManager().joinGroup(chess.getGroupId());
		EMClient.getInstance().logout(true, null);
		openContacts("13140008001");
		host.click(R.id.layout_newfriend).run();
		AbsListView list = host.find(R.id.list);
		row(list, "Hikers").findViewById(R.id.user_state).performClick();
		host.run();
		row(list, "Chess").findViewById(R.id.user_state).performClick();
		host.run();
		assertTrue(members(hikers).contains(a.getString("userId")));
		assertTrue(members(chess).contains(c.getString("userId")));
		assertFalse(host.screen(), host.screen().contains("同意 |"));
	}

	/** Signs the IM stand-in in as another user, as that user's own phone would be. */
	static void imAs(JSONObject user) {
		EMClient.getInstance().login(user.getString("userId"), "secret1", new com.hyphenate.EMCallBack() {
			public void onSuccess() {
			}

			public void onError(int code, String error) {
				throw new IllegalStateException(error);
			}

			public void onProgress(int progress, String status) {
			}
		});
	}
}
