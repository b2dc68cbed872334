/*
 * Drives the app's contacts tab end to end under Robolectric, one user journey per test, checking
 * both what the screen shows and what the chat server and IM client then hold. Each test first
 * builds its own accounts, friendships and IM groups through the static helpers, which talk to the
 * server over HTTP and to the IM client directly. It then logs one account into the app through
 * the shared AppHost and steps through its screens. Between setup steps the single IM client is
 * switched from user to user with imAs and logged out, so only one IM identity is signed in at a
 * time. The row, tap, answer, confirm and find helpers locate views by their visible text.
 */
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
import com.cz2030.coolchat.home.contactlist.activity.AllGroupsActivity;
import com.cz2030.coolchat.home.contactlist.activity.EditGroupNameActivity;
import com.cz2030.coolchat.home.contactlist.activity.GroupMembersActivity;
import com.cz2030.coolchat.home.contactlist.activity.GroupsDetailActivity;
import com.cz2030.coolchat.home.contactlist.activity.ManageFriend;
import com.cz2030.coolchat.main.MainActivity;
import com.cz2030.coolchat.home.conversationlist.activity.ChatActivity;
import com.cz2030.coolchat.home.contactlist.activity.SearchFriendInfo;
import com.cz2030.coolchat.home.nearby.activity.OtherInformationActivity;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMGroupManager;
import com.hyphenate.chat.Peer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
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
	/**
	 * JUnit 4 makes a new test-class instance for each test method, so every test drives its own
	 * AppHost.
	 */
	final AppHost host = new AppHost();

	/** Each test is a fresh phone: no IM session left by the one before. */
	@Before
	public void freshPhone() {
		// Logging out with the unbind flag set means a test never starts signed in as an IM user
		// left over from setup or from an earlier test.
		EMClient.getInstance().logout(true, null);
	}

	/** Sends a request to the stand-in server as the app does (a form when given one) and returns its JSON answer. */
	static JSONObject call(String path, String form) {
		try {
			// Every request goes to one fixed base address, with the path and any token query
			// string appended by the caller.
			HttpURLConnection conn = (HttpURLConnection) new URL("http://api.chatservice.example/" + path).openConnection();
			// Asking for the output stream makes HttpURLConnection send a POST, so a null form
			// keeps the request a plain GET.
			if (form != null) {
				conn.setDoOutput(true);
				try (OutputStream out = conn.getOutputStream()) {
					out.write(form.getBytes(StandardCharsets.UTF_8));
				}
			}
			// The whole body is read as UTF-8 and parsed as one JSON object; callers pick out
			// "dataObject" or "statusCode" themselves.
			try (InputStream in = conn.getInputStream()) {
				return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
			}
		} catch (Exception e) {
			// Any I/O or parse failure is wrapped unchecked, so setup helpers and tests need not
			// declare it and a broken request fails the test at once.
			throw new IllegalStateException(e);
		}
	}

	/** Registers an account and signs it in over HTTP; returns its userId and token. */
	static JSONObject account(String nick, String mobile) {
		// All test accounts share this password, which imAs also uses for the IM login.
		AppHost.register(nick, mobile, "secret1");
		// The login answer's "dataObject" carries the userId and token that every later helper
		// reads.
		return call("User/LoginCheck", "UserName=" + mobile + "&password=secret1").getJSONObject("dataObject");
	}

	static String as(JSONObject user) {
		// Builds the query string that authenticates a request as this user, to be appended
		// directly after a path.
		return "?token=" + user.getString("token");
	}

	/** Makes two accounts friends through the server, b's apply answered by a; b lands in a's group named. */
	static void befriend(JSONObject a, JSONObject b, String groupOfA) {
		// b's application names no target group (GroupId=-1); where b ends up is decided only by
		// a's acceptance below.
		call("Friends/Apply" + as(b), "FriendId=" + a.getString("userId") + "&Info=hi&GroupId=-1");
		// groupId gives -1 when a has no group of that name, so a misspelt group name reaches the
		// server as -1 rather than failing here.
		call("Friends/Accept" + as(a), "FriendId=" + b.getString("userId") + "&Info=&GroupId=" + groupId(a, groupOfA));
	}

	static int groupId(JSONObject user, String name) {
		for (Object g : groups(user)) {
			// The first group whose name matches exactly wins; note the group list uses the key
			// "groupid" while friend entries use "groupId".
			if (((JSONObject) g).getString("name").equals(name)) return ((JSONObject) g).getIntValue("groupid");
		}
		// -1 means the user has no group of that name.
		return -1;
	}

	static JSONArray groups(JSONObject user) {
		// Fetched fresh from the server each time, so it reflects changes the app has just made.
		return call("Group/id/" + user.getString("userId") + as(user), null).getJSONArray("dataObject");
	}

	static JSONArray friends(JSONObject user) {
		// Each entry is a friend of user with fields such as nickName, info and groupId, as the
		// tests read them.
		return call("Friends/id/" + user.getString("userId") + as(user), null).getJSONArray("dataObject");
	}

	/** Logs in through the app and opens the contacts tab. */
	void openContacts(String mobile) {
		// Logs the app in with the shared test password; the IM session is then this account's.
		host.login(mobile, "secret1");
		host.click(R.id.btn_address_list);
		// Waits until the friends group header renders, so later row lookups do not race the
		// list's first load.
		assertTrue(host.screen(), host.until(() -> host.screen().contains("我的好友 | ")));
	}

	/** The shown row of a list that holds the text, waiting a while for the app to show it. */
	View row(AbsListView list, String text) {
		// rowOrNull is called twice: once inside the wait, then again to return the view found
		// once the wait succeeds.
		if (host.until(() -> rowOrNull(list, text) != null)) return rowOrNull(list, text);
		StringBuilder shown = new StringBuilder();
		texts(list, shown);
		// On timeout the message lists every text the list showed, each followed by '|', to show
		// what was there instead.
		throw new IllegalStateException("no row " + text + " in " + shown);
	}

	static View rowOrNull(AbsListView list, String text) {
		// An AbsListView only holds views for rows laid out on screen, so off-screen rows are
		// never found; the tall screen set in @Config keeps more rows laid out.
		for (int i = 0; i < list.getChildCount(); i++) {
			StringBuilder shown = new StringBuilder();
			texts(list.getChildAt(i), shown);
			// Matches a substring of the row's joined texts: a header with texts "我的好友" and "1/1"
			// joins to "我的好友|1/1|", so both "我的好友" and "我的好友|1/1" find it.
			if (shown.toString().contains(text)) return list.getChildAt(i);
		}
		return null;
	}

	private static void texts(View view, StringBuilder out) {
		// Any TextView, including buttons and edit fields, contributes its text followed by '|',
		// in depth-first order.
		if (view instanceof TextView) out.append(((TextView) view).getText()).append('|');
		if (view instanceof ViewGroup) {
			// Recurses into every child so texts nested in row layouts are collected in view
			// order.
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
		}
	}

	/** Presses back until the screen of the given kind shows. */
	void backTo(Class<?> screen) {
		// Each press is followed by run so the resulting screen change happens before the next
		// check; the loop only ends once the given screen is current.
		while (!screen.isInstance(host.current)) {
			host.current.onBackPressed();
			host.run();
		}
	}

	void tap(AbsListView list, String text) {
		View v = row(list, text);
		// The adapter position comes from the row view so the click reports the same position and
		// id a real tap on that row would.
		int pos = list.getPositionForView(v);
		list.performItemClick(v, pos, list.getItemIdAtPosition(pos));
	}

	void longPress(AbsListView list, String text) {
		View v = row(list, text);
		int pos = list.getPositionForView(v);
		// Calls the list's long-click listener directly, so the list must already have one set.
		list.getOnItemLongClickListener().onItemLongClick(list, v, pos, list.getItemIdAtPosition(pos));
	}

	/** Picks an item of the shown list dialog. */
	void pick(int item) {
		// Clicks the item at this index of the latest AlertDialog, then lets the app react.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		host.run();
	}

	/** Types into the shown dialog's text field and confirms. */
	void answer(String text) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The first EditText found in the dialog's view tree receives the text.
		EditText input = find(dialog.getWindow().getDecorView(), EditText.class);
		input.setText(text);
		// Only the positive button is pressed; the app's handling of it then runs via host.run.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		host.run();
	}

	static <T> T find(View view, Class<T> type) {
		// Depth-first search returning the first view of the type; the root itself counts.
		if (type.isInstance(view)) return type.cast(view);
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null) return found;
			}
		}
		// null when no view in the tree has the type.
		return null;
	}

	@Test
	public void browseFriendGroupsAndOpenProfile() {
		// Ben goes into Ann's group 我的好友 and Cai into 我的同事, giving two headers with one friend
		// each.
		JSONObject a = account("Ann", "13140001001"), b = account("Ben", "13140001002"), c = account("Cai", "13140001003");
		befriend(a, b, "我的好友");
		befriend(a, c, "我的同事");
		openContacts("13140001001");
		AbsListView list = host.find(R.id.groupListView);
		// Only waits for the header to show its count text; row throws if it never appears.
		row(list, "我的好友|1/1");
		// Tapping a header expands it so its friend rows appear below it.
		tap(list, "我的同事|1/1");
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
		// A name of only a space is rejected with the fenzu_no_name toast, so a blank name counts
		// as empty.
		answer(" ");
		assertEquals(host.app.getString(R.string.fenzu_no_name), ShadowToast.getTextOfLatestToast());
		// Item 1 of this long-press menu adds a group with the typed name, which the next lines
		// find both on the server and on screen.
		longPress(list, "我的同事");
		pick(1);
		answer("Golf");
		assertTrue(groups(a).toString().contains("Golf"));
		assertTrue(host.screen(), host.screen().contains("Golf"));
		// On the new Golf row, item 0 deletes the group from the server and from the list.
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
		JSONObject cai = account("Cai", "13140003004");
		befriend(a, cai, "我的好友");
		// Sets Ann's note for Cai to "Buddy", so the search below can match Cai by note.
		call("Friends/UpdateInfo" + as(a), "FriendId=" + cai.getString("userId") + "&Info=Buddy");
		openContacts("13140003001");
		host.click(R.id.querybutton).run();
		host.type(R.id.search_content, "zzz").run();
		assertFalse(host.screen(), host.screen().contains("Ben"));
		// "budd" finds Cai through the note "Buddy", so search compares notes regardless of case.
		host.type(R.id.search_content, "budd").run();
		assertTrue(host.screen(), host.screen().contains("Cai") && !host.screen().contains("Ben"));
		// A full mobile number finds only that friend.
		host.type(R.id.search_content, "13140003002").run();
		assertTrue(host.screen(), host.screen().contains("Ben") && !host.screen().contains("Cai"));
		// "Be" is a prefix of both Ben and Bea and matches neither Cai nor Cai's note.
		host.type(R.id.search_content, "Be").run();
		assertTrue(host.screen(), host.screen().contains("Ben") && host.screen().contains("Bea") && !host.screen().contains("Cai"));
		backTo(MainActivity.class);
		// Each pass reopens the search from the main screen, so a result tap is checked from a
		// fresh search every time.
		for (String name : new String[] {"Ben", "Bea", "Cai"}) {
			host.click(R.id.querybutton).run();
			host.type(R.id.search_content, name).run();
			tap(host.find(R.id.search_list), name);
			host.run();
			assertEquals(OtherInformationActivity.class, host.current.getClass());
			assertTrue(host.screen(), host.screen().contains(name));
			backTo(MainActivity.class);
		}
	}

	@Test
	public void findUserAndSendFriendRequest() throws Exception {
		JSONObject a = account("Ann", "13140004001");
		JSONObject b = account("Ben", "13140004002");
		openContacts("13140004001");
		host.click(R.id.iv_new_contact).run();
		// A mobile with no account answers with the "该用户不存在" toast and stays on the search screen.
		host.type(R.id.input_mobile, "13149999999").click(R.id.search_mobile).run();
		assertEquals("该用户不存在", ShadowToast.getTextOfLatestToast());
		host.type(R.id.input_mobile, "13140004002").click(R.id.search_mobile).run();
		assertEquals(SearchFriendInfo.class, host.current.getClass());
		assertTrue(host.screen(), host.screen().contains("Ben"));
		// Add opens a dialog whose text becomes the friend request message.
		host.clickText("Add");
		answer("hello Ben");
		assertEquals(ManageFriend.class, host.current.getClass());
		// The note typed here, "Benny", is checked below as the info of Ann's friend entry once
		// the request is accepted.
		host.type(R.id.beizhuming, "Benny").click(R.id.send_msg).run();
		assertEquals(host.app.getString(R.string.wait_validate), ShadowToast.getTextOfLatestToast());
		imAs(b);
		// Accepting on the IM side as Ben stands for Ben's phone answering Ann's invitation.
		EMClient.getInstance().contactManager().acceptInvitation(a.getString("userId"));
		// A statusCode of 1 shows the server holds Ann's pending application to Ben, which only
		// the app's send step created.
		assertEquals(1, call("Friends/Accept" + as(b), "FriendId=" + a.getString("userId") + "&GroupId=-1").getIntValue("statusCode"));
		// Ann's first friend entry carries the note entered on the ManageFriend screen.
		assertEquals("Benny", friends(a).getJSONObject(0).getString("info"));
	}

	@Test
	public void friendRequestNotOfferedForSelfOrFriend() {
		JSONObject a = account("Ann", "13140006001");
		befriend(a, account("Ben", "13140006002"), "我的好友");
		openContacts("13140006001");
		// The first number is Ann's own, the second is her existing friend Ben's.
		for (String mobile : new String[] {"13140006001", "13140006002"}) {
			host.click(R.id.iv_new_contact).run();
			host.type(R.id.input_mobile, mobile).click(R.id.search_mobile).run();
			host.clickText("Add").run();
			assertEquals(SearchFriendInfo.class, host.current.getClass());
			// A number ending in 1 is Ann's own here, so it expects cannot_add_yourself; Ben's
			// number expects user_is_your_friends; either way the app stays on SearchFriendInfo.
			assertEquals(host.app.getString(mobile.endsWith("1") ? R.string.cannot_add_yourself : R.string.user_is_your_friends), ShadowToast.getTextOfLatestToast());
			backTo(MainActivity.class);
		}
	}

	@Test
	public void inviteBySmsAndByQrCode() throws Exception {
		account("Ann", "13140005001");
		openContacts("13140005001");
		host.click(R.id.iv_new_contact).run();
		host.click(R.id.inviteFriends).run();
		// host.outside records intents the app sent out of itself; the last is the SMS invite just
		// made.
		Intent sms = host.outside.get(host.outside.size() - 1);
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		// The SMS body must hold the invite link carrying the inviter's mobile as userName.
		assertTrue(sms.getStringExtra("sms_body"), sms.getStringExtra("sms_body").contains("/Recommend/PreReg?userName=13140005001"));
		host.click(R.id.facetoface_invite).run();
		// The QR code is taken from the drawable shown in the codebg ImageView, so it must be a
		// BitmapDrawable.
		Bitmap qr = ((BitmapDrawable) ((ImageView) host.find(R.id.codebg)).getDrawable()).getBitmap();
		// One ARGB int per pixel, row by row, as RGBLuminanceSource expects.
		int[] pixels = new int[qr.getWidth() * qr.getHeight()];
		qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
		// ZXing decodes the shown image back to its text; decode throws if no QR code is found,
		// failing the test.
		String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
		assertTrue(text, text.contains("/Recommend/PreReg?userName=13140005001&name="));
	}

	@Test
	public void moveFriendToAnotherGroup() {
		JSONObject a = account("Ann", "13140009001"), b = account("Ben", "13140009002");
		befriend(a, b, "我的好友");
		befriend(a, account("Cai", "13140009003"), "我的好友");
		openContacts("13140009001");
		AbsListView list = host.find(R.id.groupListView);
		tap(list, "我的好友");
		host.run();
		tap(list, "Ben");
		host.run();
		host.click(R.id.info_more).run();
		host.click(R.id.userinfo_group).run();
		// Picking 我的同学 in the group picker moves Ben there on the server.
		tap(host.find(R.id.allGroup), "我的同学");
		host.run();
		backTo(MainActivity.class);
		// Ben's server-side groupId must equal the id of Ann's group 我的同学.
		assertEquals(groupId(a, "我的同学"), friends(a).stream().map(f -> (JSONObject) f).filter(f -> f.getString("nickName").equals("Ben")).findFirst().get().getIntValue("groupId"));
		// The contacts list shows three groups in order with their counts: Cai left in 我的好友, none
		// in 我的同事, Ben now in 我的同学.
		assertTrue(host.screen(), host.screen().contains("我的好友 | 1/1 | Cai | [在线] | 我的同事 | 0/0 | 我的同学 | 1/1"));
	}

	/** from asks to befriend to, through the server and the IM stand-in, from its own phone. */
	static void request(JSONObject from, JSONObject to) throws Exception {
		// The server application is recorded first, then the IM invitation carrying the request
		// text is sent as the requester.
		call("Friends/Apply" + as(from), "FriendId=" + to.getString("userId") + "&Info=&GroupId=-1");
		imAs(from);
		EMClient.getInstance().contactManager().addContact(to.getString("userId"), "hi from " + from.getString("nickName"));
		// Logging out afterwards leaves no IM user signed in for the next setup step or the app's
		// own login.
		EMClient.getInstance().logout(true, null);
	}

	@Test
	public void answerFriendRequests() throws Exception {
		JSONObject a = account("Ann", "13140007001"), b = account("Ben", "13140007002"), c = account("Cai", "13140007003"), d = account("Dan", "13140007004");
		// Three requests to Ann, with texts "hi from Ben", "hi from Cai" and "hi from Dan", fill
		// her new-friends list.
		request(b, a);
		request(c, a);
		request(d, a);
		openContacts("13140007001");
		host.click(R.id.layout_newfriend).run();
		AbsListView list = host.find(R.id.list);
		assertTrue(host.screen(), host.screen().contains("hi from Cai"));
		// Deleting Dan's request removes its row entirely.
		row(list, "hi from Dan").findViewById(R.id.btn_invite_delete).performClick();
		host.run();
		assertFalse(host.screen(), host.screen().contains("hi from Dan"));
		// Refusing Cai's request keeps the row and shows the refused text in it.
		row(list, "hi from Cai").findViewById(R.id.user_state_resufed).performClick();
		host.run();
		assertTrue(host.screen(), host.screen().contains("你已拒绝该好友请求"));
		// Accepting Ben's request leads to ManageFriend, where sending completes the friendship.
		row(list, "hi from Ben").findViewById(R.id.user_state).performClick();
		host.run();
		assertEquals(ManageFriend.class, host.current.getClass());
		// After this send the server lists Ann among Ben's friends and Ann has exactly one friend,
		// Ben.
		host.click(R.id.send_msg).run();
		assertTrue(friends(b).toString().contains(a.getString("userId")));
		// Exactly one friend shows that neither the deleted nor the refused request made a
		// friendship.
		assertEquals(1, friends(a).size());
		backTo(MainActivity.class);
		assertTrue(host.screen(), host.screen().contains("/1 |"));
		imAs(b);
		EMClient.getInstance().contactManager().deleteContact(a.getString("userId")); // throws unless b has a as an IM contact
	}

	/** owner's group made from owner's phone; members-only unless open. */
	static EMGroup group(JSONObject owner, String name, boolean open, JSONObject... members) throws Exception {
		imAs(owner);
		EMGroupManager.EMGroupOptions options = new EMGroupManager.EMGroupOptions();
		// Open groups let anyone join directly; otherwise only the owner can invite.
		options.style = open ? EMGroupManager.EMGroupStyle.EMGroupStylePublicOpenJoin : EMGroupManager.EMGroupStyle.EMGroupStylePrivateOnlyOwnerInvite;
		String[] ids = new String[members.length];
		for (int i = 0; i < ids.length; i++) ids[i] = members[i].getString("userId");
		// The description is the name plus " talk", which the detail screens are checked for; the
		// initial members are invited by id.
		EMGroup group = EMClient.getInstance().groupManager().createGroup(name, name + " talk", ids, "", options);
		// The returned EMGroup is kept only for its id; tests ask the server for fresh members via
		// members.
		EMClient.getInstance().logout(true, null);
		return group;
	}

	static List<String> members(EMGroup group) throws Exception {
		// Asks the server for the group each time, so membership changes made through the app show
		// up; tests comparing whole lists rely on the owner coming first.
		return EMClient.getInstance().groupManager().getGroupFromServer(group.getGroupId()).getMembers();
	}

	@Test
	public void answerGroupInvitationAndApplication() throws Exception {
		JSONObject a = account("Ann", "13140008001"), b = account("Ben", "13140008002"), c = account("Cai", "13140008003"), d = account("Dan", "13140008004");
		// Ben owns private Hikers; Ann owns private Chess and Poker, which others can only apply
		// to join.
		EMGroup hikers = group(b, "Hikers", false), chess = group(a, "Chess", false), poker = group(a, "Poker", false);
		imAs(b);
		// Ben invites Ann into Hikers, which Ann's list shows as an invitation.
		EMClient.getInstance().groupManager().inviteUser(hikers.getGroupId(), new String[] {a.getString("userId")}, "");
		imAs(c);
		// Cai and Dan apply to Ann's private groups, which Ann's list shows as applications.
		EMClient.getInstance().groupManager().joinGroup(chess.getGroupId());
		imAs(d);
		EMClient.getInstance().groupManager().joinGroup(poker.getGroupId());
		EMClient.getInstance().logout(true, null);
		openContacts("13140008001");
		host.click(R.id.layout_newfriend).run();
		AbsListView list = host.find(R.id.list);
		// Agreeing to the Hikers invitation joins Ann; agreeing to the Chess application admits
		// Cai.
		row(list, "Hikers").findViewById(R.id.user_state).performClick();
		host.run();
		row(list, "Chess").findViewById(R.id.user_state).performClick();
		host.run();
		assertTrue(members(hikers).contains(a.getString("userId")));
		assertTrue(members(chess).contains(c.getString("userId")));
		// refusing an application declines it in the group, not as a friend request
		row(list, "Poker").findViewById(R.id.user_state_resufed).performClick();
		host.run();
		assertTrue(host.screen(), host.screen().contains("已拒绝"));
		// The app is signed in as Ann, Poker's owner, so this accept can only fail because the
		// refusal closed Dan's application.
		try {
			EMClient.getInstance().groupManager().acceptApplication(d.getString("userId"), poker.getGroupId());
			throw new AssertionError("the application is still open");
		} catch (com.hyphenate.exceptions.HyphenateException expected) {
		}
		// No accept-able request is left on screen once all three are answered.
		assertFalse(host.screen(), host.screen().contains("同意 |"));
	}

	/** Taps an item of the shown popup. */
	void popup(int id) {
		// Clicks the view with this id in the app's latest popup window, then lets the app react.
		shadowOf(host.app).getLatestPopupWindow().getContentView().findViewById(id).performClick();
		host.run();
	}

	@Test
	public void myGroupsAndOpenOne() throws Exception {
		JSONObject a = account("Ann", "13140010001"), b = account("Ben", "13140010002");
		group(a, "Chess", false);
		group(a, "Poker", true);
		// Ben's open group with Ann as initial member shows under joined groups, while Ann's own
		// two show under mine.
		group(b, "Hikers", true, a);
		openContacts("13140010001");
		host.click(R.id.layout_group).run();
		AbsListView mine = host.find(R.id.mygroup_list), joined = host.find(R.id.addgroup_list);
		// row throws when a name never appears, so this checks all three rows show in the right
		// lists.
		assertTrue(row(mine, "Chess") != null && row(mine, "Poker") != null && row(joined, "Hikers") != null);
		tap(joined, "Hikers");
		host.run();
		assertEquals(ChatActivity.class, host.current.getClass());
		assertTrue(host.screen(), host.screen().contains("Hikers"));
	}

	@Test
	public void createGroupChatAndPickMembers() throws Exception {
		JSONObject a = account("Ann", "13140011001"), b = account("Ben", "13140011002"), c = account("Cai", "13140011003");
		befriend(a, b, "我的好友");
		befriend(a, c, "我的同事");
		befriend(a, account("Dan", "13140011004"), "我的好友");
		openContacts("13140011001");
		host.click(R.id.layout_group).run();
		host.click(R.id.iv_add).run();
		popup(R.id.creatGroup);
		// Saving with an empty name gives the Group_name_cannot_be_empty toast and stays on the
		// name screen.
		host.click(R.id.save).run();
		assertEquals(host.app.getString(R.string.Group_name_cannot_be_empty), ShadowToast.getTextOfLatestToast());
		host.type(R.id.edit_group_name, "Runners").click(R.id.save).run();
		AbsListView list = host.find(R.id.list);
		// Ben and Cai are picked and Dan is left out, so Dan must not become a member.
		row(list, "Ben").findViewById(R.id.checkbox).performClick();
		row(list, "Cai").findViewById(R.id.checkbox).performClick();
		host.click(R.id.save).run();
		assertTrue(host.screen(), row(host.find(R.id.mygroup_list), "Runners") != null);
		imAs(a);
		// Ann has joined only this group, so the first joined group is the new one.
		EMGroup runners = EMClient.getInstance().groupManager().getJoinedGroupsFromServer().get(0);
		assertEquals("Runners", runners.getGroupName());
		// Members come back owner first, then the picked friends in order.
		assertEquals(List.of(a.getString("userId"), b.getString("userId"), c.getString("userId")), members(runners));
	}

	/** Opens the public groups screen from the contacts tab. */
	void openPublicGroups(String mobile) {
		openContacts(mobile);
		host.click(R.id.layout_group).run();
		host.click(R.id.iv_add).run();
		popup(R.id.searchGroup);
	}

	@Test
	public void browsePublicGroupsAndJoinOne() throws Exception {
		JSONObject a = account("Ann", "13140012001"), b = account("Ben", "13140012002");
		// Gone plus Club1x to Club21x make 22 open groups; the trailing x keeps names apart, so
		// "Club2x" is not found inside "Club21x".
		EMGroup gone = group(b, "Gone", true), last = null;
		// last ends as Club21x, the group joined at the end.
		for (int i = 1; i <= 21; i++) last = group(b, "Club" + i + "x", true);
		openPublicGroups("13140012001");
		AbsListView list = host.find(R.id.list);
		// a group dissolved after the list showed it: its details fail to load
		Peer.dissolve(gone.getGroupId());
		// Gone's details load after it was dissolved, so the app shows a toast starting with
		// fail_group_message.
		tap(list, "Gone");
		host.run();
		// Only the prefix is checked, as the toast may carry more text after it.
		assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith(host.app.getString(R.string.fail_group_message)));
		host.current.onBackPressed();
		host.run();
		// At most nine load-more rounds, stopping as soon as Club21x is on screen.
		for (int page = 0; page < 9 && !host.screen().contains("Club21x"); page++) {
			// Scrolling to the last row then reporting an idle scroll state to the screen asks the
			// list to load its next page; the current screen must implement OnScrollListener.
			list.setSelection(list.getCount() - 1);
			host.run();
			((AbsListView.OnScrollListener) host.current).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
			host.run();
		}
		// Club21x can only be tapped once a later page has loaded it.
		tap(list, "Club21x");
		host.run();
		assertTrue(host.screen(), host.screen().contains("Club21x talk"));
		host.clickText("Join").run();
		assertEquals(host.app.getString(R.string.success_join_group), ShadowToast.getTextOfLatestToast());
		assertTrue(members(last).contains(a.getString("userId")));
	}

	@Test
	public void findGroupById() throws Exception {
		JSONObject a = account("Ann", "13140013001"), b = account("Ben", "13140013002");
		EMGroup chess = group(b, "Chess", true);
		openPublicGroups("13140013001");
		// The first tap opens the search-by-id screen; the second tries an empty id.
		host.click(R.id.btn_search).run();
		// An empty id gives the "群ID不能为空!" toast.
		host.click(R.id.btn_search).run();
		assertEquals("群ID不能为空!", ShadowToast.getTextOfLatestToast());
		// An id with no group gives the "该群组不存在" toast.
		host.type(R.id.et_search_id, "999").click(R.id.btn_search).run();
		assertEquals("该群组不存在", ShadowToast.getTextOfLatestToast());
		// A real group id shows one result row, which opens the details.
		host.type(R.id.et_search_id, chess.getGroupId()).click(R.id.btn_search).run();
		host.click(R.id.rl_searched_group).run();
		assertTrue(host.screen(), host.screen().contains("Chess talk"));
		host.clickText("Join").run();
		assertTrue(members(chess).contains(a.getString("userId")));
	}

	/** Opens a group's details from the contacts tab: my groups, its chat, then the chat's group icon. */
	void openGroupDetails(String mobile, String group) {
		openContacts(mobile);
		host.click(R.id.layout_group).run();
		AbsListView mine = host.find(R.id.mygroup_list);
		// The wait's result is not checked; if the group never shows, the tap below throws.
		host.until(() -> host.screen().contains(group));
		// Uses mine when the group is listed there, otherwise the joined list, so this works for
		// owned and joined groups alike.
		tap(rowOrNull(mine, group) != null ? mine : host.find(R.id.addgroup_list), group);
		host.run();
		// The group icon in the chat's title bar opens GroupsDetailActivity.
		host.click(R.id.topGroup).run();
		assertEquals(GroupsDetailActivity.class, host.current.getClass());
	}

	/** Taps the dialog button with the given text. */
	void confirm(String text) {
		// The dialog must contain a view whose text equals the given text exactly.
		View button = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
		button.performClick();
		host.run();
	}

	static View find(View view, String text) {
		// Needs an exact match of the whole text, unlike rowOrNull which matches a substring.
		if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null) return found;
			}
		}
		return null;
	}

	/** Opens a group's details, its members, and its description after cancelling quitting: the description offers no buttons. */
	@Test
	public void groupDetailsAndMembers() throws Exception {
		JSONObject a = account("Ann", "13140014001"), b = account("Ben", "13140014002"), c = account("Cai", "13140014003");
		// Ann is an ordinary member here, not the owner.
		group(b, "Hikers", false, a, c);
		openGroupDetails("13140014001", "Hikers");
		assertTrue(host.screen(), host.screen().contains("Hikers") && host.screen().contains("Ben") && host.screen().contains("Cai"));
		host.click(R.id.delete_groups).run();
		// Cancelling the quit dialog must leave Ann in the group and on the details screen.
		confirm(host.app.getString(R.string.cancel));
		host.click(R.id.groupDescribe).run();
		assertTrue(host.screen(), host.screen().contains("Hikers talk"));
		// The description dialog shows neither an ok nor a cancel label.
		assertFalse(host.screen(), host.screen().contains(host.app.getString(R.string.ok)) || host.screen().contains(host.app.getString(R.string.cancel)));
		// The dialog is dismissed by hand since it has no button to close it.
		ShadowDialog.getLatestDialog().dismiss();
		host.click(R.id.groupMembers).run();
		assertEquals(GroupMembersActivity.class, host.current.getClass());
		String shown = host.screen();
		assertTrue(shown, shown.contains("Ann") && shown.contains("Ben") && shown.contains("Cai"));
		// moreIV stays hidden for a member who is not the owner.
		assertEquals(View.GONE, host.find(R.id.moreIV).getVisibility());
	}

	@Test
	public void addMembers() throws Exception {
		JSONObject a = account("Ann", "13140015001"), b = account("Ben", "13140015002"), c = account("Cai", "13140015003"), d = account("Dan", "13140015004");
		befriend(a, b, "我的好友");
		befriend(a, c, "我的好友");
		befriend(a, d, "我的好友");
		EMGroup chess = group(a, "Chess", false, b);
		openGroupDetails("13140015001", "Chess");
		AbsListView grid = host.find(R.id.gridView);
		// The grid's last child is taken as the add-member tile.
		View plus = grid.getChildAt(grid.getChildCount() - 1);
		// The click uses the last child's index as its position and asks the grid for that
		// position's id.
		grid.performItemClick(plus, grid.getChildCount() - 1, grid.getItemIdAtPosition(grid.getChildCount() - 1));
		host.run();
		AbsListView list = host.find(R.id.list);
		row(list, "Cai").findViewById(R.id.checkbox).performClick();
		row(list, "Dan").findViewById(R.id.checkbox).performClick();
		host.click(R.id.save).run();
		assertEquals(GroupsDetailActivity.class, host.current.getClass());
		assertTrue(members(chess).containsAll(List.of(c.getString("userId"), d.getString("userId"))));
		assertTrue(host.screen(), host.screen().contains("Dan"));
	}

	@Test
	public void removeMembers() throws Exception {
		JSONObject a = account("Ann", "13140016001"), b = account("Ben", "13140016002"), c = account("Cai", "13140016003");
		EMGroup chess = group(a, "Chess", false, b, c);
		openGroupDetails("13140016001", "Chess");
		host.click(R.id.groupMembers).run();
		// As owner, Ann can open member editing, which shows a delete icon on each row.
		host.click(R.id.moreIV).run();
		row(host.find(R.id.list), "Cai").findViewById(R.id.deleteIcon).performClick();
		host.run();
		// Cai's removal leaves the owner and Ben, in that order.
		assertEquals(List.of(a.getString("userId"), b.getString("userId")), members(chess));
		// The screen's Back text returns to the details, which no longer list Cai.
		host.clickText("Back").run();
		assertEquals(GroupsDetailActivity.class, host.current.getClass());
		assertFalse(host.screen(), host.screen().contains("Cai"));
	}

	@Test
	public void renameGroup() throws Exception {
		JSONObject a = account("Ann", "13140017001");
		EMGroup chess = group(a, "Chess", false, account("Ben", "13140017002"));
		openGroupDetails("13140017001", "Chess");
		// As owner, Ann cannot block her own group's messages and gets the group_ower_shielding
		// toast.
		host.click(R.id.switch_block_groupmsg).run();
		assertEquals(host.app.getString(R.string.group_ower_shielding), ShadowToast.getTextOfLatestToast());
		host.click(R.id.groupNames).run();
		// A name of only a space gives the "群组名不能为空！" toast and keeps the rename screen open.
		host.type(R.id.groupNameET, " ").click(R.id.btn_search).run();
		assertEquals("群组名不能为空！", ShadowToast.getTextOfLatestToast());
		assertEquals(EditGroupNameActivity.class, host.current.getClass());
		host.type(R.id.groupNameET, "Chess Club").click(R.id.btn_search).run();
		// The new name is read back from the server through Ann's IM session, which the app signed
		// in.
		assertEquals("Chess Club", EMClient.getInstance().groupManager().getGroupFromServer(chess.getGroupId()).getGroupName());
		assertTrue(host.screen(), host.screen().contains("Chess Club"));
	}

	@Test
	public void blockAndUnblockGroupMessages() throws Exception {
		JSONObject a = account("Ann", "13140018001");
		EMGroup hikers = group(account("Ben", "13140018002"), "Hikers", false, a);
		openGroupDetails("13140018001", "Hikers");
		// Each tap flips blocking; the local group record reports the state after each.
		host.click(R.id.switch_block_groupmsg).run();
		// getGroup reads the IM client's local group cache.
		assertTrue(EMClient.getInstance().groupManager().getGroup(hikers.getGroupId()).isMsgBlocked());
		host.click(R.id.switch_block_groupmsg).run();
		assertFalse(EMClient.getInstance().groupManager().getGroup(hikers.getGroupId()).isMsgBlocked());
	}

	@Test
	public void clearGroupChatHistory() throws Exception {
		JSONObject a = account("Ann", "13140019001"), b = account("Ben", "13140019002");
		EMGroup hikers = group(b, "Hikers", false, a);
		imAs(b);
		for (String text : new String[] {"one", "two"}) {
			// Ben sends two text messages to the group id, which Ann's conversation should then
			// hold.
			EMMessage message = EMMessage.createTxtSendMessage(text, hikers.getGroupId());
			// Without the group chat type the message would go to a single chat addressed to the
			// group id.
			message.setChatType(EMMessage.ChatType.GroupChat);
			EMClient.getInstance().chatManager().sendMessage(message);
		}
		EMClient.getInstance().logout(true, null);
		openGroupDetails("13140019001", "Hikers");
		// Ann's conversation for the group id, read after the app signed her in.
		EMConversation conversation = EMClient.getInstance().chatManager().getConversation(hikers.getGroupId(), EMConversation.EMConversationType.GroupChat);
		assertEquals(2, conversation.getAllMsgCount());
		host.click(R.id.clearAllHistory).run();
		// Confirming ok clears the history; the same conversation object is then read again.
		confirm(host.app.getString(R.string.ok));
		// Both messages are gone from the conversation.
		assertEquals(0, conversation.getAllMsgCount());
	}

	/** Leaves my only group from its details: back on my groups, it is no longer listed. */
	@Test
	public void leaveGroup() throws Exception {
		JSONObject a = account("Ann", "13140020001"), b = account("Ben", "13140020002");
		EMGroup hikers = group(b, "Hikers", false, a);
		openGroupDetails("13140020001", "Hikers");
		host.click(R.id.delete_groups).run();
		confirm(host.app.getString(R.string.ok));
		// Only Ben, the owner, remains.
		assertEquals(List.of(b.getString("userId")), members(hikers));
		assertEquals(AllGroupsActivity.class, host.current.getClass());
		assertFalse(host.screen(), host.screen().contains("Hikers"));
	}

	@Test
	public void dissolveGroup() throws Exception {
		JSONObject a = account("Ann", "13140021001");
		EMGroup chess = group(a, "Chess", false, account("Ben", "13140021002"));
		openGroupDetails("13140021001", "Chess");
		// For the owner, the button reads dismiss_groups rather than a quit label.
		assertEquals(host.app.getString(R.string.dismiss_groups), ((TextView) host.find(R.id.delete_groups)).getText().toString().trim());
		host.click(R.id.delete_groups).run();
		confirm(host.app.getString(R.string.ok));
		// Checks the server's list of Ann's joined groups no longer holds Chess.
		assertFalse(EMClient.getInstance().groupManager().getJoinedGroupsFromServer().contains(chess));
		assertFalse(host.current instanceof GroupsDetailActivity);
	}

	/** Signs the IM stand-in in as another user, as that user's own phone would be. */
	static void imAs(JSONObject user) {
		// Uses the server userId as IM username and the shared test password.
		EMClient.getInstance().login(user.getString("userId"), "secret1", new com.hyphenate.EMCallBack() {
			public void onSuccess() {
			}

			// A failed IM login becomes an IllegalStateException thrown from the callback.
			public void onError(int code, String error) {
				throw new IllegalStateException(error);
			}

			public void onProgress(int progress, String status) {
			}
		});
	}
}
