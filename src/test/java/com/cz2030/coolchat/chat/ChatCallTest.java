/*
 * Drives voice and video calls end to end, in both directions, and checks the call record each one
 * leaves in the chat. Each test calls open, which sets up two befriended accounts and logs in as
 * the first with the chat already open. It then starts a call from the extend menu, or has Peer
 * ring in, and steers the other side with Peer.answer or Peer.call. After a host.run it checks
 * which activity is on top and reads the newest message through record(). freshDevice must run
 * before open, because the call screens are reached through the IM helper it sets up again.
 */
package com.cz2030.coolchat.chat;

import static com.cz2030.coolchat.chat.ChatTest.extendItem;
import static com.cz2030.coolchat.chat.ChatTest.friends;
import static com.cz2030.coolchat.chat.ChatTest.imText;
import static com.cz2030.coolchat.chat.ChatTest.last;
import static com.cz2030.coolchat.chat.ChatTest.openChat;
import static com.cz2030.coolchat.chat.ChatTest.textOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.cz2030.coolchat.AppHost;
import com.cz2030.coolchat.R;
import com.cz2030.coolchat.im.ChatSdkHelper;
import com.cz2030.coolchat.home.conversationlist.activity.ChatActivity;
import com.cz2030.coolchat.home.conversationlist.activity.VideoCallActivity;
import com.cz2030.coolchat.home.conversationlist.activity.VoiceCallActivity;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.Peer;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Voice and video calls through the IM stand-in's call states, each ending in a call record in the chat. */
@RunWith(RobolectricTestRunner.class)
public class ChatCallTest {
	JSONObject me, friend;
	AppHost host;

	@Before
	public void freshDevice() {
		// Clears any IM login left over from an earlier test in the same process, so the login
		// inside open starts from nothing.
		EMClient.getInstance().logout(true, null);
		// a fresh process: the IM helper sets up again on this test's application (the call receiver among it)
		try {
			// The helper keeps itself in a private static field; nulling it makes getInstance
			// build a new one instead of returning the one bound to an earlier test's application.
			Field instance = ChatSdkHelper.class.getDeclaredField("instance");
			instance.setAccessible(true);
			instance.set(null, null);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		// Set up again on this test's application, so receivers it registers reach this test's
		// activities.
		ChatSdkHelper.getInstance().init(RuntimeEnvironment.getApplication());
		// the device has its ringtones and sounds
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
	}

	/**
	 * Mobiles become prefix+"1" for me and prefix+"2" for the friend, e.g. "131300031" gives
	 * "1313000311" and "1313000312". The friend's text makes the conversation exist, so it is row
	 * 0 when openChat logs in as prefix+"1".
	 */
	void open(String prefix) {
		JSONObject[] f = friends(prefix, "Pan", "Du");
		me = f[0];
		friend = f[1];
		imText(friend.getString("userId"), me.getString("userId"), "call me");
		host = openChat(prefix + "1", 0);
	}

	/**
	 * The newest message with the friend, which after a call ends is the record that call wrote.
	 */
	EMMessage record() {
		return last(friend.getString("userId"));
	}

	@Test
	public void voiceCallAnsweredAndHungUp() {
		open("131300031");
		extendItem(host, R.string.attach_voice);
		assertEquals(VoiceCallActivity.class, host.current.getClass());
		// Starting a voice call from the menu puts the friend into a call with Peer before anyone
		// answers.
		assertTrue(Peer.inCall(friend.getString("userId")));
		// true accepts the ringing call on the friend's side; host.run then lets the call screen
		// react.
		Peer.answer(friend.getString("userId"), true);
		host.run();
		assertTrue(host.screen(), host.screen().contains(host.app.getString(R.string.calling)));
		host.click(R.id.btn_hangup_call).run();
		assertEquals(ChatActivity.class, host.current.getClass());
		assertFalse(Peer.inCall(friend.getString("userId")));
		// The record is marked as a voice call by a boolean attribute, and its text starts with
		// the duration label.
		assertTrue(record().getBooleanAttribute("is_voice_call", false));
		assertTrue(textOf(record()), textOf(record()).startsWith(host.app.getString(R.string.call_duration)));
	}

	@Test
	public void voiceCallRefusedByTheOtherSide() {
		open("131300032");
		extendItem(host, R.string.attach_voice);
		Peer.answer(friend.getString("userId"), false);
		host.run();
		assertEquals(ChatActivity.class, host.current.getClass());
		assertEquals(host.app.getString(R.string.The_other_party_has_refused_to), textOf(record()));
		// a second call in the same run writes one record too: the first call's screen is gone
		EMConversation chat = EMClient.getInstance().chatManager().getConversation(friend.getString("userId"), EMConversation.EMConversationType.Chat);
		// Counted before the second call so the assertion below needs exactly one more message,
		// not a duplicate record.
		int records = chat.getAllMsgCount();
		extendItem(host, R.string.attach_voice);
		Peer.answer(friend.getString("userId"), false);
		host.run();
		assertEquals(records + 1, chat.getAllMsgCount());
	}

	@Test
	public void incomingVideoCallAnsweredAndHungUp() {
		open("131300033");
		// The last argument picks the kind of call: true here brings up the video screen, false in
		// the voice test brings up the voice screen.
		Peer.call(friend.getString("userId"), me.getString("userId"), true);
		host.run();
		assertEquals(VideoCallActivity.class, host.current.getClass());
		host.click(R.id.btn_answer_call).run();
		assertTrue(host.screen(), host.screen().contains(host.app.getString(R.string.calling)));
		host.click(R.id.btn_hangup_call).run();
		assertEquals(ChatActivity.class, host.current.getClass());
		assertTrue(record().getBooleanAttribute("is_video_call", false));
		// An incoming call's record is stored as received, not sent.
		assertEquals(EMMessage.Direct.RECEIVE, record().direct());
	}

	@Test
	public void incomingVoiceCallRefused() {
		open("131300034");
		Peer.call(friend.getString("userId"), me.getString("userId"), false);
		host.run();
		assertEquals(VoiceCallActivity.class, host.current.getClass());
		host.click(R.id.btn_refuse_call).run();
		// Refusing ends the call on my side too.
		assertFalse(Peer.inCall(me.getString("userId")));
		assertEquals(host.app.getString(R.string.Refused), textOf(record()));
	}

	@Test
	public void outgoingVideoCallToBusyFriend() {
		open("131300035");
		// A third account calls the friend first, so the friend is already in a call when my video
		// call arrives.
		JSONObject other = ChatTest.account("Ma", "1313000353");
		Peer.call(other.getString("userId"), friend.getString("userId"), false);
		extendItem(host, R.string.attach_video);
		host.run();
		assertEquals(ChatActivity.class, host.current.getClass());
		assertTrue(record().getBooleanAttribute("is_video_call", false));
		assertEquals(host.app.getString(R.string.The_other_is_on_the_phone), textOf(record()));
	}

	@Test
	public void voiceCallNobodyAnswers() {
		open("131300036");
		extendItem(host, R.string.attach_voice);
		assertTrue(Peer.inCall(friend.getString("userId")));
		// Advances the main looper by 50 seconds so that a no-answer timer posted there gets to
		// run without a real wait.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(50));
		host.run();
		assertEquals(ChatActivity.class, host.current.getClass());
		assertFalse(Peer.inCall(friend.getString("userId")));
		assertEquals(host.app.getString(R.string.The_other_party_did_not_answer), textOf(record()));
	}
}
