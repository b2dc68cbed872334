/*
 * Checks how the logged-in user's app reacts to events a friend causes: a message arriving while
 * the app is in the background, a contact invitation and an incoming voice call. loggedIn
 * registers and logs in an account and records its IM user name in me. fromFriend signs the one IM
 * client in as a friend whose name is derived from me, runs the action, then signs back in as me
 * and runs the host, so each check afterwards sees the events as they reach the user. loggedIn
 * must come before fromFriend, since both the friend's name and the recipient come from me.
 */
package com.cz2030.coolchat.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.cz2030.coolchat.AppHost;
import com.cz2030.coolchat.db.InviteMessgeDao;
import com.cz2030.coolchat.db.NewFriendMsg;
import com.cz2030.coolchat.home.conversationlist.activity.VoiceCallActivity;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.List;

/** A friend acts through the IM stand-in (its one client signs in as the friend and back); the user gets the events. */
@RunWith(RobolectricTestRunner.class)
public class ImEventsTest {
	private final AppHost host = new AppHost();
	/**
	 * The IM user name of the account loggedIn set up; it is null until loggedIn runs.
	 */
	private String me;

	/**
	 * Declares Exception so that actions calling methods with checked exceptions, such as
	 * addContact, fit in a lambda.
	 */
	interface FriendAction {
		void run(EMClient im) throws Exception;
	}

	private void loggedIn(String mobile) {
		AppHost.register("Me", mobile, "secret1");
		host.login(mobile, "secret1");
		me = EMClient.getInstance().getCurrentUser();
	}

	private void fromFriend(FriendAction action) throws Exception {
		EMClient im = EMClient.getInstance();
		EMCallBack none = new EMCallBack() {
			public void onSuccess() {
			}

			public void onError(int code, String error) {
			}

			public void onProgress(int progress, String status) {
			}
		};
		// The friend's name is built from me, so each test has its own friend and can predict the
		// sender name.
		im.login("friend-of-" + me, "secret1", none);
		action.run(im);
		im.logout(false, none);
		// The events are delivered once the user is signed back in, and host.run lets the app
		// handle them before the test looks.
		im.login(me, "secret1", none);
		host.run();
	}

	@Test
	public void messageInTheBackgroundRaisesANotification() throws Exception {
		loggedIn("13110000401");
		// The app is sent to the background before the message is sent, since this test expects a
		// notification for it.
		host.background();
		fromFriend(im -> im.chatManager().sendMessage(EMMessage.createTxtSendMessage("晚上见[微笑]", me)));
		List<Notification> shown = shadowOf((NotificationManager) host.app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
		assertEquals(1, shown.size());
		// The ticker is the sender name, a colon and the message, with the bracketed emoji code
		// shown as a different bracketed word.
		assertEquals("friend-of-" + me + ": 晚上见[表情]", String.valueOf(shown.get(0).tickerText));
	}

	@Test
	public void invitationIsRecorded() throws Exception {
		loggedIn("13110000402");
		fromFriend(im -> im.contactManager().addContact(me, "我是你同事"));
		List<NewFriendMsg> invites = InviteMessgeDao.getAllInviteMessages();
		assertEquals(1, invites.size());
		assertEquals("friend-of-" + me, invites.get(0).getUsername());
		assertEquals("我是你同事", invites.get(0).getReason());
	}

	@Test
	public void incomingCallOpensTheCallScreen() throws Exception {
		// The ringtone on an incoming call goes through Robolectric's MediaPlayer shadow, which
		// needs media info; here the duration is 3000 ms with no preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(ringtone -> new ShadowMediaPlayer.MediaInfo(3000, 0));
		loggedIn("13110000403");
		fromFriend(im -> im.callManager().makeVoiceCall(me));
		assertEquals(VoiceCallActivity.class, host.current.getClass());
		// The call screen gets the caller's name and an incoming-call flag as intent extras.
		assertEquals("friend-of-" + me, host.current.getIntent().getStringExtra("username"));
		assertTrue(host.current.getIntent().getBooleanExtra("isComingCall", false));
	}
}
