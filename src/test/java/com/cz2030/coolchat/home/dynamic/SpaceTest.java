/*
 * Checks my own space as FriendDynamicActivity shows it, through DynamicSteps' helpers and two
 * users. Friend publishes or comments through backend calls, then discover(0) opens the space, and
 * post() finds rows by their text. After each action that reaches the backend, host.run() lets the
 * request finish before the row or the backend is checked. feed() reads a user's first page
 * straight from Actv/RichNew, so assertions cover what was stored as well as what a row shows. In
 * these tests drag(true) brings in the next page and drag(false) reloads from the first.
 */
package com.cz2030.coolchat.home.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cz2030.coolchat.R;
import com.cz2030.coolchat.home.dynamic.activity.FriendDynamicActivity;
import com.cz2030.coolchat.home.dynamic.activity.PublishShuoShuoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The own space (FriendDynamicActivity) and what a user does with the posts in it. */
@RunWith(RobolectricTestRunner.class)
public class SpaceTest extends DynamicSteps {
	@Override
	int code() {
		return 10;
	}

	@Before
	public void setUp() {
		users();
	}

	/**
	 * Reads only page 1 at ten per page; the tests that use it have no more than two posts in
	 * play.
	 */
	private JSONArray feed(Backend who) {
		return who.post("Actv/RichNew", "UserId", who.userId, "PageNo", "1", "CountPerPage", "10").getJSONArray("dataObject");
	}

	private JSONObject friendsPost() {
		// Takes the first entry of friend's feed; each test that calls it has a single post in
		// play, published by friend or by me.
		return feed(friend).getJSONObject(0);
	}

	@Test
	public void spaceShowsHeaderAndPagesTenAtATime() {
		// Twelve posts against a page of ten: the first load shows ten, loading more shows all
		// twelve including the oldest, post 1. A reload after post 13 goes back to ten, with the
		// new post among them.
		for (int i = 1; i <= 12; i++) friend.publish("post " + i, "");
		discover(0);
		assertEquals(FriendDynamicActivity.class, host.current.getClass());
		assertEquals("Dyn", text(R.id.myinfo_nickname));
		assertEquals(10, posts());
		drag(true);
		assertEquals(12, posts());
		post("post 1");
		friend.publish("post 13", "");
		drag(false);
		assertEquals(10, posts());
		post("post 13");
	}

	@Test
	public void publishTextShowsInMyAndFriendsFeeds() {
		discover(0);
		host.click(R.id.ll_shuoshuo);
		host.run();
		assertEquals(PublishShuoShuoActivity.class, host.current.getClass());
		host.click(R.id.selectimg_finished);
		// Submitting with no text is refused with a toast, and the publish screen stays open.
		assertEquals(host.app.getString(R.string.not_allow_empty), toast());
		host.type(R.id.word_message, "hello world");
		host.click(R.id.selectimg_finished);
		host.run();
		assertEquals(FriendDynamicActivity.class, host.current.getClass());
		post("hello world");
		assertEquals("hello world", friendsPost().getString("doc"));
	}

	@Test
	public void likeThenUnlike() {
		int id = friend.publish("like me", "");
		// Both comments are added through the backend before the space opens, so the row is first
		// bound with them in place.
		for (String text : new String[] {"first", "second"}) friend.post("Actv/CommentOnActv", "Content", text, "UserId", friend.userId, "ActvId", "" + id);
		discover(0);
		View row = post("like me");
		row.findViewById(R.id.iv_dongtai_like).performClick();
		host.run();
		assertEquals(host.app.getString(R.string.liked), ((TextView) row.findViewById(R.id.tv_like)).getText().toString());
		// After the like, the likers' line starts with my nick name, Dyn, and the backend counts
		// one like. A second tap brings the count to zero and hides the likes block.
		assertTrue(((TextView) row.findViewById(R.id.tv_people_like)).getText().toString().startsWith("Dyn"));
		assertEquals(1, friendsPost().getIntValue("zanCount"));
		row.findViewById(R.id.iv_dongtai_like).performClick();
		host.run();
		assertEquals(0, friendsPost().getIntValue("zanCount"));
		assertEquals(View.GONE, row.findViewById(R.id.ll_wrap_like).getVisibility());
		// a row laid out again goes back through the adapter as the list's reused view: the post's two comments show once
		ListView list = host.find(R.id.lv_friend_dynamic);
		// Calling getView with the row itself as the convert view rebinds that row in place, as
		// the list does when it reuses a view.
		View again = list.getAdapter().getView(list.getPositionForView(row), row, list);
		assertEquals(2, ((android.view.ViewGroup) again.findViewById(R.id.ll_add_comment)).getChildCount());
	}

	@Test
	public void commentWithEmoji() {
		friend.publish("comment me", "");
		discover(0);
		View row = post("comment me");
		row.findViewById(R.id.iv_dongtai_reply).performClick();
		// Sending with nothing typed gives the empty toast, and the comment box stays open for
		// typing.
		host.click(R.id.rl_publish_comment);
		assertEquals(host.app.getString(R.string.not_allow_empty), toast());
		host.type(R.id.et_input_comment, "nice");
		host.click(R.id.iv_smile_face);
		host.run();
		GridView grid = ((View) host.find(R.id.emoji_viewpager)).findViewById(R.id.gridview);
		// Taps the first emoji on the first page, adding it after the typed text.
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		// the fourth page ends with emoji 72, just before its delete key
		ViewPager pager = host.find(R.id.emoji_viewpager);
		pager.setCurrentItem(3, false);
		host.run();
		GridView page = null;
		for (int i = 0; i < pager.getChildCount(); i++) {
			// Only the page whose left edge equals the pager's scroll offset is on screen; the
			// pager also keeps neighbouring pages as children.
			if (pager.getChildAt(i).getLeft() == pager.getScrollX()) page = pager.getChildAt(i).findViewById(R.id.gridview);
		}
		ImageView emoji = page.getChildAt(page.getCount() - 2).findViewById(R.id.iv_expression);
		assertEquals(R.drawable.ee_72, shadowOf(emoji.getDrawable()).getCreatedFromResId());
		host.click(R.id.rl_publish_comment);
		host.run();
		String sent = friendsPost().getJSONArray("comments").getJSONObject(0).getString("content");
		// The stored comment is the typed text followed by the emoji's bracketed code, and the
		// shown comment renders that code as exactly one image span.
		assertTrue(sent, sent.startsWith("nice["));
		TextView shown = ((View) row.findViewById(R.id.ll_add_comment)).findViewById(R.id.comment_name_content);
		assertEquals(1, ((Spanned) shown.getText()).getSpans(0, shown.length(), ImageSpan.class).length);
	}

	@Test
	public void replyToACommentThenDeleteMyReplyOnly() {
		int id = friend.publish("reply me", "");
		friend.post("Actv/CommentOnActv", "Content", "first", "UserId", friend.userId, "ActvId", "" + id);
		discover(0);
		// Tapping an existing comment makes the next send a reply to it; the backend stores the
		// reply second, with type 3.
		View comment = post("reply me").findViewById(R.id.ll_dynamicadd);
		comment.performClick();
		host.type(R.id.et_input_comment, "thanks");
		host.click(R.id.rl_publish_comment);
		host.run();
		JSONArray comments = friendsPost().getJSONArray("comments");
		assertEquals(3, comments.getJSONObject(1).getIntValue("type"));
		assertEquals("thanks", comments.getJSONObject(1).getString("content"));
		// Reloads so the row shows the reply as its second comment view; that reply is mine, so
		// its popup offers delete.
		drag(false);
		View row = post("reply me");
		View mine = ((android.view.ViewGroup) row.findViewById(R.id.ll_add_comment)).getChildAt(1).findViewById(R.id.ll_dynamicadd);
		mine.performClick();
		popup().findViewById(R.id.item_popupwindows_delete).performClick();
		host.run();
		// Only my reply is deleted, and friend's first comment stays.
		assertEquals(1, friendsPost().getJSONArray("comments").size());
	}

	@Test
	public void deleteMyPostOnly() {
		friend.publish("not mine", "");
		me.publish("mine", "");
		discover(0);
		// Delete is hidden on friend's post and shown on mine; confirming it drops both the list
		// and my feed to one entry.
		assertEquals(View.GONE, post("not mine").findViewById(R.id.delete_dongtai).getVisibility());
		post("mine").findViewById(R.id.delete_dongtai).performClick();
		clickText(dialog(), host.app.getString(R.string.ok));
		host.run();
		assertEquals(1, posts());
		assertEquals(1, feed(me).size());
	}

	@Test
	public void relayAFriendsPost() {
		friend.publish("relay me", "");
		discover(0);
		post("relay me").findViewById(R.id.iv_dongtai_relay).performClick();
		clickText(dialog(), host.app.getString(R.string.ok));
		host.run();
		// A reload is needed before the relayed copy shows; its text is the original poster's nick
		// name, a colon, and the original text.
		drag(false);
		assertEquals("Fang:relay me", ((TextView) post("Fang:relay me").findViewById(R.id.content)).getText().toString());
	}

	@Test
	public void copyAPostsText() {
		friend.publish("copy me", "");
		discover(0);
		post("copy me").findViewById(R.id.content).performLongClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
		ClipboardManager clip = (ClipboardManager) host.app.getSystemService("clipboard");
		assertEquals("copy me", clip.getPrimaryClip().getItemAt(0).getText().toString());
	}

	@Test
	public void expandAndCollapseALongPost() {
		friend.publish("short", "");
		// Twelve lines against a collapsed limit of ten, so only this post gets the full-text
		// toggle. Expanding sets max lines to its twelve lines, and retracting restores ten.
		friend.publish("long\n2\n3\n4\n5\n6\n7\n8\n9\n10\n11\n12", "");
		discover(0);
		assertEquals(View.GONE, post("short").findViewById(R.id.view_full_text).getVisibility());
		View row = post("long");
		TextView doc = row.findViewById(R.id.content);
		assertEquals(View.VISIBLE, row.findViewById(R.id.view_full_text).getVisibility());
		assertEquals(10, doc.getMaxLines());
		row.findViewById(R.id.view_full_text).performClick();
		assertEquals(12, doc.getMaxLines());
		row.findViewById(R.id.retract_full_text).performClick();
		assertEquals(10, doc.getMaxLines());
	}
}
