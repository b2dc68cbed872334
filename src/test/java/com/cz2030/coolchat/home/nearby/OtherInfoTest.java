/*
 * Drives the app under Robolectric through AppHost to check another user's profile screen, opened
 * from the nearby tab. The first setUp call seeds four accounts on the server, at increasing
 * distances north of one point, along with two friendships and a group. The accounts are held in
 * static fields that every test shares. Tests reach screens in a fixed order: tapNearby, then
 * openProfile, then openMore. They check the server's side of an action through friendRow.
 */
package com.cz2030.coolchat.home.nearby;

import static com.cz2030.coolchat.home.nearby.NearbyTest.api;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cz2030.coolchat.AppHost;
import com.cz2030.coolchat.R;
import com.cz2030.coolchat.home.contactlist.activity.MyGroup;
import com.cz2030.coolchat.home.contactlist.activity.SearchFriendInfo;
import com.cz2030.coolchat.home.nearby.activity.EditInfoActivity;
import com.cz2030.coolchat.home.nearby.activity.OtherInfoMore;
import com.cz2030.coolchat.home.nearby.activity.OtherInformationActivity;
import com.cz2030.coolchat.model.GroupModel;
import com.cz2030.coolchat.model.NearPersonModel;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OtherInfoTest {
	/**
	 * Base point for the seeded users, and the position every test's device reports. Users sit
	 * 0.001 degrees of latitude apart, which is about 111 m per step.
	 */
	static final double LAT = 22.54, LNG = 114.06;
	/**
	 * Static so the seeding in setUp runs only on the first call. Later tests reuse the same
	 * accounts, so a test that changes one account changes it for the rest.
	 */
	static boolean ready;
	/**
	 * Login envelopes holding each user's userId and token, reused for server calls across tests.
	 */
	static JSONObject me, friend, gone, stranger;
	AppHost host = new AppHost();

	/**
	 * Registers the account, logs in to get its userId and token, then saves its location `north`
	 * degrees above LAT at the same LNG. The password matches the one tapNearby logs in with.
	 */
	static JSONObject user(String nick, String mobile, double north) {
		AppHost.register(nick, mobile, "secret1");
		JSONObject u = api("User/LoginCheck", "UserName=" + mobile + "&password=secret1").getJSONObject("dataObject");
		api("User/SaveLocation", "UserId=" + u.getString("userId") + "&Latitude=" + (LAT + north) + "&Longitude=" + LNG);
		return u;
	}

	/**
	 * Two steps, each under its own side's token: a applies to b, then b accepts a.
	 */
	static void befriend(JSONObject a, JSONObject b) {
		api("Friends/Apply?token=" + a.getString("token"), "UserId=" + a.getString("userId") + "&FriendId=" + b.getString("userId"));
		api("Friends/Accept?token=" + b.getString("token"), "UserId=" + b.getString("userId") + "&FriendId=" + a.getString("userId"));
	}

	@Before
	public void setUp() {
		// These properties come before the ready check, so they are set on every test and not just
		// the first.
		System.setProperty("stub.location.lat", String.valueOf(LAT));
		System.setProperty("stub.location.lng", String.valueOf(LNG));
		if (ready) return;
		ready = true;
		me = user("Me", "13160000200", 0);
		friend = user("Fa", "13160000201", 0.001);
		gone = user("Fd", "13160000202", 0.002);
		stranger = user("Sb", "13160000203", 0.003);
		// Fa and Fd become friends of mine, while Sb stays a stranger. Deleting Fd then leaves Fa
		// untouched for the other tests.
		befriend(me, friend);
		befriend(me, gone);
		// The "Work" group that friendMovedToAnotherGroup moves Fa into.
		api("Group/Add?token=" + me.getString("token"), "Name=Work");
		// The friend has used the IM once, so the IM server knows the account a call rings.
		EMClient.getInstance().login(friend.getString("userId"), "", new EMCallBack() {
			public void onSuccess() {
			}

			public void onError(int code, String error) {
			}

			public void onProgress(int progress, String status) {
			}
		});
		// Logging out right after frees the IM client for the app's own login as me.
		EMClient.getInstance().logout(true, null);
	}

	/** The server's friend row of mine for this friend (groupId, info). */
	static JSONObject friendRow(JSONObject who) {
		// Fetches my whole friend list and scans it by userId. It returns null when the user is
		// absent, which friendDeletedAfterConfirming checks after the delete.
		for (Object o : api("Friends/id/" + me.getString("userId") + "?token=" + me.getString("token"), "").getJSONArray("dataObject")) {
			if (((JSONObject) o).getString("userId").equals(who.getString("userId"))) return (JSONObject) o;
		}
		return null;
	}

	void run() {
		host.run(800, 5000, false);
	}

	/** Logs in and, right away, taps a nearby person on the nearby tab: the profile comes up, its details not yet loaded. */
	void tapNearby(String nick) {
		// Logs in with me's mobile number.
		host.login("13160000200", "secret1");
		host.click(R.id.btn_nearby);
		run();
		ListView list = host.find(R.id.near_list);
		// Clicks every row whose nickname matches, without stopping at the first. Rows that are
		// not NearPersonModel are skipped.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object item = list.getAdapter().getItem(i);
			if (item instanceof NearPersonModel && ((NearPersonModel) item).getNickName().equals(nick)) {
				list.performItemClick(null, i, i);
			}
		}
		// The item click only records the intent, so the profile is launched here. No run()
		// follows, which leaves its details unloaded.
		host.start(shadowOf(host.app).getNextStartedActivity());
	}

	/** Logs in and, right away, opens a nearby person's profile from the nearby tab. */
	void openProfile(String nick) {
		tapNearby(nick);
		run();
		assertEquals(OtherInformationActivity.class, host.current.getClass());
		assertTrue(host.screen(), host.screen().contains(nick));
	}

	static boolean shown(View view) {
		// Counts only VISIBLE, so both INVISIBLE and GONE give false.
		return view.getVisibility() == View.VISIBLE;
	}

	/** Taps add-friend on a stranger's profile before and after it has loaded: first nothing happens, then the friend search opens. */
	@Test
	public void strangersProfileOffersAddFriendOnly() {
		tapNearby("Sb");
		// This tap comes before run(), while the profile is unloaded, and the assertions below
		// show it leaves the screen unchanged.
		host.click(R.id.bt_addFriend);
		run();
		assertEquals(OtherInformationActivity.class, host.current.getClass());
		assertTrue(host.screen(), host.screen().contains("Sb"));
		// Once loaded, a stranger's profile shows add-friend, while voice call and the more menu
		// stay hidden.
		assertTrue(shown(host.find(R.id.bt_addFriend)));
		assertFalse(shown(host.find(R.id.bt_voiceCall)));
		assertFalse(shown(host.find(R.id.info_more)));
		host.click(R.id.bt_addFriend);
		run();
		assertEquals(SearchFriendInfo.class, host.current.getClass());
		assertTrue(host.screen(), host.screen().contains("Sb"));
	}

	@Test
	public void friendsProfileStartsChat() {
		openProfile("Fa");
		assertFalse(shown(host.find(R.id.bt_addFriend)));
		ConnectivityManager net = (ConnectivityManager) host.app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = net.getActiveNetworkInfo();
		host.until(() -> !AppHost.busy()); // no earlier request is still on its way when the network goes
		// With no active network, sending a message must toast no_network and stay on the profile.
		shadowOf(net).setActiveNetworkInfo(null);
		host.click(R.id.bt_sendMessage);
		run();
		assertEquals(host.app.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
		assertEquals(OtherInformationActivity.class, host.current.getClass());
		// Restores the original network info so the second tap can open the chat.
		shadowOf(net).setActiveNetworkInfo(online);
		host.click(R.id.bt_sendMessage);
		run();
		assertEquals("ChatActivity", host.current.getClass().getSimpleName());
		String remark = friendRow(friend).getString("info");
		// The chat title shows my remark for the friend when one is set, otherwise the nickname.
		// The " | " separators match how host.screen joins texts.
		assertTrue(host.screen(), host.screen().contains("| " + (remark == null || remark.isEmpty() ? "Fa" : remark) + " |"));
	}

	@Test
	public void friendsProfileStartsVoiceCall() {
		openProfile("Fa");
		host.click(R.id.bt_voiceCall);
		run();
		assertEquals("VoiceCallActivity", host.current.getClass().getSimpleName());
		assertTrue(host.screen(), host.screen().contains("Fa"));
		// Hangs up so the call screen is closed before the test ends.
		host.click(R.id.btn_hangup_call);
		run();
	}

	void openMore() {
		openProfile("Fa");
		host.click(R.id.info_more);
		run();
		assertEquals(OtherInfoMore.class, host.current.getClass());
	}

	@Test
	public void friendMovedToAnotherGroup() {
		openMore();
		host.click(R.id.userinfo_group);
		run();
		assertEquals(MyGroup.class, host.current.getClass());
		ListView groups = host.find(R.id.allGroup);
		// Clicks the row named "Work", passing its child view, which then returns to the more
		// screen.
		for (int i = 0; i < groups.getAdapter().getCount(); i++) {
			if (((GroupModel) groups.getAdapter().getItem(i)).getName().equals("Work")) {
				groups.performItemClick(groups.getChildAt(i), i, i);
			}
		}
		run();
		assertEquals(OtherInfoMore.class, host.current.getClass());
		assertEquals("Work", ((TextView) host.find(R.id.info_group)).getText().toString());
		JSONObject work = null;
		// Looks up Work's id in my groups so it can be compared with the groupId stored on my
		// friend row.
		for (Object g : api("Group/id/" + me.getString("userId") + "?token=" + me.getString("token"), "").getJSONArray("dataObject")) {
			if (((JSONObject) g).getString("name").equals("Work")) work = (JSONObject) g;
		}
		assertEquals(work.getIntValue("groupid"), friendRow(friend).getIntValue("groupId"));
	}

	@Test
	public void friendsMessagesBlockedAndUnblocked() {
		openMore();
		// Lower-cased because the test expects the IM blacklist to hold the id in lower case.
		String id = friend.getString("userId").toLowerCase();
		// No run() is needed: each click toggles the block, and the blacklist is checked right
		// after.
		host.click(R.id.userinfo_talkset);
		assertTrue(EMClient.getInstance().contactManager().getBlackListUsernames().contains(id));
		host.click(R.id.userinfo_talkset);
		assertFalse(EMClient.getInstance().contactManager().getBlackListUsernames().contains(id));
	}

	@Test
	public void friendsRemarkEditedButNotWithEmoji() {
		openMore();
		host.click(R.id.userinfo_info);
		run();
		assertEquals(EditInfoActivity.class, host.current.getClass());
		// "Pal" followed by a surrogate pair that forms an emoji, which the remark editor must
		// refuse.
		host.type(R.id.edit_remarkname, "Pal\uD83D\uDE00");
		host.click(R.id.edit_done);
		run();
		assertEquals("备注名中含有表情！", ShadowToast.getTextOfLatestToast());
		assertEquals(EditInfoActivity.class, host.current.getClass());
		// Typing replaces the refused text, and this time saving returns to the more screen.
		host.type(R.id.edit_remarkname, "Buddy");
		host.click(R.id.edit_done);
		run();
		assertEquals(OtherInfoMore.class, host.current.getClass());
		assertEquals("Buddy", ((TextView) host.find(R.id.info_beizhu)).getText().toString());
		assertEquals("Buddy", friendRow(friend).getString("info"));
	}

	@Test
	public void friendDeletedAfterConfirming() {
		// Uses Fd rather than Fa, because the deletion stays on the server for the later tests.
		openProfile("Fd");
		host.click(R.id.info_more);
		run();
		host.click(R.id.button_del_friend);
		run();
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		run();
		assertEquals(OtherInfoMore.class, host.current.getClass());
		assertTrue(friendRow(gone) != null);
		host.click(R.id.button_del_friend);
		run();
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		run();
		assertEquals(OtherInformationActivity.class, host.current.getClass());
		assertTrue(shown(host.find(R.id.bt_addFriend)));
		assertEquals(null, friendRow(gone));
	}
}
