/*
 * Provides the static helpers the other chat tests share, and runs its own tests of the
 * conversation list, history paging, background, emoji and big expressions. post, account,
 * befriend and friends build accounts and friendships on the server. imText has a peer send an IM
 * text. openChat logs in and opens one conversation row. The view helpers walk an activity's or
 * dialog's view tree to find, read and tap views. last and textOf read messages from the IM
 * client's store. Accounts and messages must exist before openChat logs in, so the conversation
 * row is already listed.
 */
package com.cz2030.coolchat.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cz2030.coolchat.im.Emojicon;
import com.cz2030.coolchat.im.ExpressionType;
import com.cz2030.coolchat.util.al;
import com.cz2030.coolchat.widget.chat.BigExpressionRow;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMTextMessageBody;

import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.cz2030.coolchat.widget.EaseChatMessageList;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cz2030.coolchat.AppHost;
import com.cz2030.coolchat.R;
import com.cz2030.coolchat.home.conversationlist.activity.ChatActivity;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.Peer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class ChatTest {
	/**
	 * Every account made by account uses this password, and every login helper signs in with it.
	 */
	static final String PASSWORD = "secret1";

	/** Posts a form to the stand-in server and returns its JSON reply. */
	static JSONObject post(String path, String form) {
		try {
			// The path may carry its own query string, usually the token, while the form goes in
			// the body.
			HttpURLConnection conn = (HttpURLConnection) new URL("http://www.app.example/" + path).openConnection();
			// Turning on output makes the connection send the form as a POST body.
			conn.setDoOutput(true);
			try (OutputStream out = conn.getOutputStream()) {
				out.write(form.getBytes(StandardCharsets.UTF_8));
			}
			try (InputStream in = conn.getInputStream()) {
				return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
			}
		} catch (Exception e) {
			// Any I/O or JSON parse failure becomes an unchecked exception, so callers need no
			// throws clause.
			throw new IllegalStateException(e);
		}
	}

	/** Registers an account and returns its login data (userId, token). */
	static JSONObject account(String nick, String mobile) {
		AppHost.register(nick, mobile, PASSWORD);
		// Logs in right after registering, to get the userId and token later calls need.
		return post("User/LoginCheck", "UserName=" + mobile + "&PassWord=" + PASSWORD).getJSONObject("dataObject");
	}

	static void befriend(JSONObject a, JSONObject b) {
		// Each side acts with its own token; the accept names the applicant and is sent after the
		// apply it answers.
		post("Friends/Apply?token=" + a.getString("token"), "FriendId=" + b.getString("userId"));
		post("Friends/Accept?token=" + b.getString("token"), "FriendId=" + a.getString("userId"));
	}

	static void imText(String from, String to, String text) {
		try {
			// Spaces successive messages at least 2 ms apart, so two of them never share a
			// millisecond timestamp.
			Thread.sleep(2);
		} catch (InterruptedException e) {
			throw new IllegalStateException(e);
		}
		Peer.text(from, to, text);
	}

	/** Registers two befriended accounts, mobiles prefix+"1" and prefix+"2". */
	static JSONObject[] friends(String prefix, String nick1, String nick2) {
		// E.g. prefix "131300001" gives "1313000011" and "1313000012"; tests log in with
		// prefix+"1" as the first account.
		JSONObject a = account(nick1, prefix + "1"), b = account(nick2, prefix + "2");
		befriend(a, b);
		return new JSONObject[]{a, b};
	}

	/** Logs in and opens the conversation at the given row of the chats tab. */
	static AppHost openChat(String mobile, int row) {
		AppHost host = new AppHost();
		host.login(mobile, PASSWORD);
		ListView list = host.find(R.id.listView);
		// Taps the row at the given position; the item id passed is always 0.
		list.performItemClick(list.getChildAt(row), row, 0);
		host.run();
		assertEquals(ChatActivity.class, host.current.getClass());
		return host;
	}

	static ListView messages(AppHost host) {
		// The chat's message view wraps a ListView; the helpers work on the inner one.
		return ((EaseChatMessageList) host.find(R.id.message_list)).getListView();
	}

	static View lastRow(AppHost host) {
		ListView list = messages(host);
		// Laid out at 1080 by 1800 so the list creates its child rows; the last child is the
		// bottom row on screen.
		list.layout(0, 0, 1080, 1800);
		return list.getChildAt(list.getChildCount() - 1);
	}

	/** The IM client is process-wide here; a fresh app starts logged out of it. */
	@Before
	public void freshDevice() {
		EMClient.getInstance().logout(true, null);
	}

	/** Logs the app out of the IM server, as a logout does, and logs in as another account. */
	static AppHost switchTo(AppHost host, String mobile) {
		// Finishes every activity this host started, and run lets them close, before the IM
		// logout.
		for (Activity activity : host.started) activity.finish();
		host.run();
		// Logs out of IM as well, so the next login connects as the other account.
		EMClient.getInstance().logout(true, null);
		AppHost next = new AppHost();
		next.login(mobile, PASSWORD);
		return next;
	}

	/** Clicks the row of the dialog on top that shows the given text. */
	static void dialogItem(AppHost host, String text) {
		// Uses the first ListView found depth first in the newest dialog's window.
		ListView items = findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
		for (int i = 0; i < items.getChildCount(); i++) {
			// A substring match, so a row holding more text than the label still counts.
			if (text(items.getChildAt(i)).contains(text)) {
				items.performItemClick(items.getChildAt(i), i, i);
				host.run();
				return;
			}
		}
		// The failure message includes the current screen text for diagnosis.
		throw new AssertionError("no item " + text + " in " + host.screen());
	}

	static String text(View view) {
		// A TextView gives its own text and its children are not visited.
		if (view instanceof TextView) return ((TextView) view).getText().toString();
		StringBuilder all = new StringBuilder();
		if (view instanceof ViewGroup) {
			// A group gives each child's text followed by '|', depth first, e.g. TextViews "A" and
			// "B" give "A|B|". A view with no text gives "".
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) all.append(text(((ViewGroup) view).getChildAt(i))).append('|');
		}
		return all.toString();
	}

	/** Clicks the view showing the given text on the dialog on top, or else on the current screen. */
	static void clickText(AppHost host, String text) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Only a dialog still showing is searched; a dismissed latest dialog falls through to the
		// activity window.
		View found = dialog != null && dialog.isShowing() ? withText(dialog.getWindow().getDecorView(), text) : null;
		if (found == null) found = withText(host.current.getWindow().getDecorView(), text);
		if (found == null) throw new AssertionError("no " + text + " on " + host.screen());
		found.performClick();
		host.run();
	}

	static View withText(View view, String text) {
		// Needs exact equality, unlike dialogItem's substring match; the first match depth first
		// wins.
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = withText(((ViewGroup) view).getChildAt(i), text);
				if (found != null) return found;
			}
		}
		return null;
	}

	/** Opens the chat's extend menu and taps the item with the given label. */
	static void extendItem(AppHost host, int label) {
		// The extend menu is a grid that appears only after the more button is tapped.
		host.click(R.id.btn_more).run();
		GridView grid = host.find(R.id.extend_menu);
		for (int i = 0; i < grid.getChildCount(); i++) {
			if (text(grid.getChildAt(i)).contains(host.app.getString(label))) {
				grid.performItemClick(grid.getChildAt(i), i, i);
				host.run();
				return;
			}
		}
		throw new AssertionError("no extend item " + host.app.getString(label));
	}

	/** The newest message of the logged-in user's conversation with peer. */
	static EMMessage last(String peer) {
		// The peer's id is lowercased before the lookup. The conversation must exist, since
		// getLastMessage is called on the result directly.
		return EMClient.getInstance().chatManager().getConversation(peer.toLowerCase(), EMConversation.EMConversationType.Chat).getLastMessage();
	}

	static String textOf(EMMessage message) {
		// Only text messages work here; any other body type throws ClassCastException.
		return ((EMTextMessageBody) message.getBody()).getMessage();
	}

	static ListView findList(View view) {
		// Depth-first: returns the first ListView found, or null if the tree has none.
		if (view instanceof ListView) return (ListView) view;
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				ListView found = findList(((ViewGroup) view).getChildAt(i));
				if (found != null) return found;
			}
		}
		return null;
	}

	@Test
	public void textReachesTheOtherAccountsConversationList() {
		JSONObject[] f = friends("131300001", "Li", "Wang");
		imText(f[1].getString("userId"), f[0].getString("userId"), "hello Li");
		AppHost host = new AppHost();
		host.login("1313000011", PASSWORD);
		// The row shows an unread count of 1 next to the sender's userId.
		assertTrue(host.screen(), host.screen().contains("| 1 | " + f[1].getString("userId") + " |"));
		ListView list = host.find(R.id.listView);
		list.performItemClick(list.getChildAt(0), 0, 0);
		host.run();
		host.type(R.id.et_sendmessage, "hi Wang").click(R.id.btn_send).run();
		// Both texts show in order, received then sent.
		assertTrue(host.screen().contains("hello Li | hi Wang"));
		host.current.onBackPressed();
		host.run();
		assertTrue(host.screen(), host.screen().contains("| hi Wang |"));
		// After leaving the chat the row previews my reply, and the unread badge is gone.
		assertFalse(host.screen(), host.screen().contains("| 1 |"));
		AppHost wangs = switchTo(host, "1313000012");
		// The other account sees my reply as one unread message from me.
		assertTrue(wangs.screen(), wangs.screen().contains("| 1 | Li |"));
		assertTrue(wangs.screen(), wangs.screen().contains("| hi Wang |"));
	}

	@Test
	public void conversationsNewestFirstAndDeleted() {
		JSONObject[] f = friends("131300002", "Zhao", "Qian");
		JSONObject sun = account("Sun", "1313000023");
		befriend(f[0], sun);
		imText(f[1].getString("userId"), f[0].getString("userId"), "first");
		imText(sun.getString("userId"), f[0].getString("userId"), "second");
		imText(sun.getString("userId"), f[0].getString("userId"), "third");
		AppHost host = new AppHost();
		host.login("1313000021", PASSWORD);
		String list = host.screen();
		// The second friend's row, with 2 unread and the newest message, must come before the
		// first friend's row, with 1 unread.
		assertTrue(list, list.indexOf("| 2 | " + sun.getString("userId")) < list.indexOf("| 1 | " + f[1].getString("userId")));
		// The chats tab badge sums the unread counts, 1 + 2 = 3.
		assertTrue(list, list.contains("Chats | 3 | Contacts"));
		((ListView) host.find(R.id.listView)).getChildAt(0).performLongClick();
		host.run();
		dialogItem(host, host.app.getString(R.string.delete_message));
		assertFalse(host.screen(), host.screen().contains("third"));
		assertTrue(host.screen(), host.screen().contains("Chats | 1 | Contacts"));
	}

	@Test
	public void chatBackgroundInEveryChatOpened() {
		JSONObject[] f = friends("131300008", "Qin", "Han");
		JSONObject wei = account("Wei", "1313000083");
		befriend(f[0], wei);
		imText(f[1].getString("userId"), f[0].getString("userId"), "one");
		imText(wei.getString("userId"), f[0].getString("userId"), "two");
		// Saves a chat background for my account only, not for a single conversation.
		post("User/saveUserBgImg?token=" + f[0].getString("token"), "userId=" + f[0].getString("userId") + "&type=2&img=http://images.cdn.example/presets/chat1.png");
		AppHost host = openChat("1313000081", 0);
		assertNotNull(((ImageView) host.find(R.id.chat_bg)).getDrawable());
		host.current.onBackPressed();
		host.run();
		ListView list = host.find(R.id.listView);
		// Row 1 is the other conversation; the background shows there too.
		list.performItemClick(list.getChildAt(1), 1, 0);
		host.run();
		assertEquals(ChatActivity.class, host.current.getClass());
		assertNotNull(((ImageView) host.find(R.id.chat_bg)).getDrawable());
	}

	@Test
	public void historyPagesAndLiveUpdates() {
		JSONObject[] f = friends("131300003", "Zhou", "Wu");
		// 25 old messages, so one page is not enough.
		for (int i = 1; i <= 25; i++) imText(f[1].getString("userId"), f[0].getString("userId"), "old " + i);
		post("User/saveUserBgImg?token=" + f[0].getString("token"), "userId=" + f[0].getString("userId") + "&type=2&img=http://images.cdn.example/presets/chat1.png");
		AppHost host = openChat("1313000031", 0);
		assertNotNull(((ImageView) host.find(R.id.chat_bg)).getDrawable());
		ListView list = messages(host);
		// The chat first loads 20; pulling down at the top loads the other 5.
		assertEquals(20, list.getAdapter().getCount());
		// The pull only loads more when the list is at its first row.
		list.setSelection(0);
		host.run();
		pull(host);
		assertEquals(25, list.getAdapter().getCount());
		imText(f[1].getString("userId"), f[0].getString("userId"), "live one");
		host.run();
		assertEquals(26, list.getAdapter().getCount());
		// A live message is appended at the end, index 25 of 26.
		assertEquals("live one", ((EMTextMessageBody) ((EaseChatMessageList) host.find(R.id.message_list)).getItem(25).getBody()).getMessage());
	}

	/** Pulls the message list down, as a finger does, and waits for the load. */
	static void pull(AppHost host) {
		View swipe = ((EaseChatMessageList) host.find(R.id.message_list)).getSwipeRefreshLayout();
		long t = SystemClock.uptimeMillis();
		// Down near the top, moves every 30 pixels to y = 600, then up at t + 700 ms: a long
		// enough drag to trigger a refresh.
		swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		for (int y = 30; y <= 600; y += 30) swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
		swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 100, 600, 0));
		host.run();
	}

	@Test
	public void textWithInlineEmoji() {
		JSONObject[] f = friends("131300004", "Zheng", "Feng");
		imText(f[1].getString("userId"), f[0].getString("userId"), "hey");
		AppHost host = openChat("1313000041", 0);
		host.click(R.id.btn_face).run();
		// Tapping the first cell of the pager's first page puts the emoji's code into the input,
		// and the text is appended after it.
		GridView grid = (GridView) ((ViewPager) host.find(R.id.emoji_pager)).getChildAt(0);
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		EditText input = host.find(R.id.et_sendmessage);
		input.append("ok");
		host.click(R.id.btn_send).run();
		EMMessage sent = EMClient.getInstance().chatManager().getConversation(f[1].getString("userId"), EMConversation.EMConversationType.Chat).getLastMessage();
		// The sent body holds the emoji code followed by the typed text.
		assertEquals(al.ee_1 + "ok", ((EMTextMessageBody) sent.getBody()).getMessage());
		TextView shown = lastRow(host).findViewById(R.id.tv_chatcontent);
		// On screen the code becomes exactly one ImageSpan.
		assertEquals(1, ((Spanned) shown.getText()).getSpans(0, shown.length(), ImageSpan.class).length);
	}

	@Test
	public void bigExpressionFromTheMenu() {
		JSONObject[] f = friends("131300007", "Cao", "Peng");
		imText(f[1].getString("userId"), f[0].getString("userId"), "hey");
		AppHost host = openChat("1313000071", 0);
		host.click(R.id.btn_face).run();
		ViewPager pager = host.find(R.id.emoji_pager);
		GridView big = null;
		// The pager creates page views only after setCurrentItem and run. Each page is checked by
		// its first item's type until a big-expression grid turns up.
		for (int page = 0; big == null && page < pager.getAdapter().getCount(); page++) {
			pager.setCurrentItem(page, false);
			host.run();
			for (int i = 0; i < pager.getChildCount(); i++) {
				GridView grid = (GridView) pager.getChildAt(i);
				if (((Emojicon) grid.getAdapter().getItem(0)).getType() == ExpressionType.BIG_EXPRESSION) big = grid;
			}
		}
		assertNotNull(big);
		// Taps position 0 with no view; the grid's listener acts on the position alone.
		big.performItemClick(null, 0, 0);
		host.run();
		EMMessage sent = last(f[1].getString("userId"));
		assertTrue(sent.getBooleanAttribute("em_is_big_expression", false));
		assertEquals("em_big_1", sent.getStringAttribute("em_expression_id", null));
		// The big expression's message text is the expression's code, while the attributes carry
		// its id.
		assertEquals(al.ee_1, textOf(sent));
		assertEquals(BigExpressionRow.class, lastRow(host).getClass());
		ImageView shown = lastRow(host).findViewById(R.id.iv_expression);
		// The row's image must be the drawable resource for that expression.
		assertEquals(R.drawable.ee_1, shadowOf(shown.getDrawable()).getCreatedFromResId());
	}
}
