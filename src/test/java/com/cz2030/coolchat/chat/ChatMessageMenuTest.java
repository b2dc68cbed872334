/*
 * Exercises what one message in an open chat offers: resending after a failed send, opening the
 * sender's profile, and each long-press menu item (copy, delete, collect, forward). It also checks
 * sending one of my saved collections. open registers the two accounts, befriends any extra
 * accounts, has the friend send a text and opens that chat as me. menu then long-presses the
 * newest row's bubble and taps an item by its exact text. Results are read back from the IM store
 * through last, from the server through ChatTest.post, or from the clipboard.
 */
package com.cz2030.coolchat.chat;

import static com.cz2030.coolchat.chat.ChatTest.PASSWORD;
import static com.cz2030.coolchat.chat.ChatTest.clickText;
import static com.cz2030.coolchat.chat.ChatTest.extendItem;
import static com.cz2030.coolchat.chat.ChatTest.friends;
import static com.cz2030.coolchat.chat.ChatTest.imText;
import static com.cz2030.coolchat.chat.ChatTest.last;
import static com.cz2030.coolchat.chat.ChatTest.lastRow;
import static com.cz2030.coolchat.chat.ChatTest.openChat;
import static com.cz2030.coolchat.chat.ChatTest.textOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cz2030.coolchat.AppHost;
import com.cz2030.coolchat.R;
import com.cz2030.coolchat.home.conversationlist.activity.ChatActivity;
import com.cz2030.coolchat.home.conversationlist.activity.ContextMenuActivity;
import com.cz2030.coolchat.home.nearby.activity.OtherInformationActivity;
import com.cz2030.coolchat.util.MessageFactory;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.Peer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** What a long press, a tap on the avatar or on the failed mark does with one message. */
@RunWith(RobolectricTestRunner.class)
public class ChatMessageMenuTest {
	/**
	 * Set by open and used by every test; each test calls open first.
	 */
	JSONObject me, friend;
	AppHost host;

	@Before
	public void chatWithFriend() {
		EMClient.getInstance().logout(true, null);
	}

	/** Opens my chat with a friend who has sent me a text. */
	void open(String prefix, String text, JSONObject... moreFriends) {
		JSONObject[] f = friends(prefix, "Han", "Yang");
		me = f[0];
		friend = f[1];
		// Extra friends are added before the chat opens, so they are already in the friend list
		// the forward screen shows.
		for (JSONObject more : moreFriends) ChatTest.befriend(me, more);
		imText(friend.getString("userId"), me.getString("userId"), text);
		host = openChat(prefix + "1", 0);
	}

	void menu(String item) {
		// The bubble, not the whole row, takes the long press that opens the menu.
		lastRow(host).findViewById(R.id.bubble).performLongClick();
		host.run();
		assertEquals(ContextMenuActivity.class, host.current.getClass());
		// Matches the item's text exactly, as clickText does.
		clickText(host, item);
	}

	@Test
	public void failedMessageIsResent() {
		open("131300011", "hello");
		// Putting me on the friend's blacklist makes my next send fail, so the row shows its
		// failed mark.
		Peer.blackList(friend.getString("userId")).add(me.getString("userId"));
		host.type(R.id.et_sendmessage, "are you there").click(R.id.btn_send).run();
		View failed = lastRow(host).findViewById(R.id.msg_status);
		assertEquals(View.VISIBLE, failed.getVisibility());
		// The blacklist is cleared before tapping the mark, so the resend can succeed.
		Peer.blackList(friend.getString("userId")).clear();
		failed.performClick();
		host.run();
		assertEquals(EMMessage.Status.SUCCESS, last(friend.getString("userId")).status());
		// Once the resend succeeds, the failed mark is hidden again.
		assertEquals(View.GONE, lastRow(host).findViewById(R.id.msg_status).getVisibility());
	}

	@Test
	public void avatarOpensSendersProfile() {
		open("131300012", "hello");
		lastRow(host).findViewById(R.id.iv_userhead).performClick();
		host.run();
		assertEquals(OtherInformationActivity.class, host.current.getClass());
		// The profile screen shows the friend's nickname, which proves it belongs to the message's
		// sender.
		assertTrue(host.screen(), host.screen().contains("Yang"));
	}

	@Test
	public void copyPutsTextOnClipboard() {
		open("131300013", "copy me");
		menu("Copy");
		assertEquals(ChatActivity.class, host.current.getClass());
		assertEquals("copy me", ((ClipboardManager) host.app.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
	}

	@Test
	public void deleteRemovesOneMessage() {
		open("131300014", "keep me");
		// A second text, made visible by host.run, becomes the newest row, so menu deletes it and
		// leaves the first.
		imText(friend.getString("userId"), me.getString("userId"), "drop me");
		host.run();
		menu("Delete");
		assertEquals("keep me", textOf(last(friend.getString("userId"))));
		assertTrue(host.screen().contains("keep me") && !host.screen().contains("drop me"));
	}

	@Test
	public void collectSavesOnServer() {
		open("131300015", "worth keeping");
		menu("Collect");
		// Reads my saved collections back from the server with my token; the newest save is
		// expected at index 0.
		JSONArray saved = ChatTest.post("Collection/queryUserCollection/" + me.getString("userId") + "/1/10?token=" + me.getString("token"), "").getJSONArray("dataObject");
		assertEquals("worth keeping", saved.getJSONObject(0).getString("content"));
		assertEquals(1, saved.getJSONObject(0).getIntValue("type"));
	}

	@Test
	public void forwardToAnotherFriend() {
		// Registered before open, which befriends it with me.
		JSONObject third = ChatTest.account("Liu", "1313000163");
		open("131300016", "pass it on", third);
		menu("Forward");
		ListView friends = host.find(R.id.list);
		for (int i = 0; i < friends.getChildCount(); i++) {
			// Taps every row whose text contains the nickname; there is no break, so a second
			// match would be tapped as well.
			if (ChatTest.text(friends.getChildAt(i)).contains("Liu")) friends.performItemClick(friends.getChildAt(i), i, i);
		}
		host.run();
		// Confirms the forward in the dialog that follows the pick.
		clickText(host, host.app.getString(R.string.ok));
		assertEquals(ChatActivity.class, host.current.getClass());
		assertEquals("pass it on", textOf(last(third.getString("userId"))));
	}

	@Test
	public void forwardedBigExpressionStaysBig() {
		open("131300018", "hi");
		// The friend sends a big expression after the text, so it becomes the newest row that menu
		// long-presses.
		Peer.send(friend.getString("userId"), MessageFactory.createExpressionMessage(me.getString("userId"), "[big]", "em_big_2"));
		host.run();
		menu("Forward");
		ListView friends = host.find(R.id.list);
		for (int i = 0; i < friends.getChildCount(); i++) {
			// Here the forward target is the same friend, so the forwarded copy lands in this
			// conversation as a sent message.
			if (ChatTest.text(friends.getChildAt(i)).contains("Yang")) friends.performItemClick(friends.getChildAt(i), i, i);
		}
		host.run();
		clickText(host, host.app.getString(R.string.ok));
		EMMessage sent = last(friend.getString("userId"));
		assertEquals(EMMessage.Direct.SEND, sent.direct());
		// The forwarded copy keeps both big-expression attributes, not just its text.
		assertTrue(sent.getBooleanAttribute("em_is_big_expression", false));
		assertEquals("em_big_2", sent.getStringAttribute("em_expression_id", null));
	}

	@Test
	public void sendOneOfMyCollections() {
		open("131300017", "hi");
		// Saves a collection straight on the server, so the list opened from the extend menu has
		// one entry to tap.
		ChatTest.post("Collection/saveCollection?token=" + me.getString("token"), "type=1&content=saved+words&fromUserId=" + friend.getString("userId") + "&userId=" + me.getString("userId"));
		extendItem(host, R.string.attach_collection);
		ListView collections = host.find(R.id.lv_collection);
		// Tapping the first entry sends it and returns to the chat.
		collections.performItemClick(collections.getChildAt(0), 0, 0);
		host.run();
		assertEquals(ChatActivity.class, host.current.getClass());
		assertEquals("saved words", textOf(last(friend.getString("userId"))));
	}
}
