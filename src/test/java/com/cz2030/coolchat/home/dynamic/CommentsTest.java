/*
 * Checks the screen that lists every comment of one post. setUp has the friend publish a post and
 * add eleven comments to it, then opens the friend space and taps the post's more-comments icon.
 * The tests page the list by dragging past its end, publish a comment, reply to one, delete the
 * user's own comment and copy a comment's text. Results are checked on screen and also on the
 * server through comments().
 */
package com.cz2030.coolchat.home.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.cz2030.coolchat.R;
import com.cz2030.coolchat.home.dynamic.activity.ShowMoreCommentsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** All comments of a post (ShowMoreCommentsActivity): paging, comment, reply, delete and copy there. */
@RunWith(RobolectricTestRunner.class)
public class CommentsTest extends DynamicSteps {
	private int post;

	@Override
	int code() {
		// This code is formatted into the mobile numbers that users() generates, so accounts made
		// by this class do not clash with those of test classes that use other codes.
		return 50;
	}

	@Before
	public void setUp() {
		users();
		post = friend.publish("busy post", "");
		// Eleven comments, c1 to c11, all by the friend.
		for (int i = 1; i <= 11; i++) friend.post("Actv/CommentOnActv", "Content", "c" + i, "UserId", friend.userId, "ActvId", "" + post);
		discover(0);
		View row = post("busy post");
		assertEquals(View.VISIBLE, row.findViewById(R.id.ll_wrap_all_comment).getVisibility());
		row.findViewById(R.id.iv_more_comment).performClick();
		host.run();
		assertEquals(ShowMoreCommentsActivity.class, host.current.getClass());
	}

	private JSONArray comments() {
		// Page 1 with 50 per page covers the at most 12 comments a test creates, so every comment
		// is returned in order, and index 11 is the one added after c1 to c11.
		return friend.post("Actv/GetComment", "id", "" + post, "PageNo", "1", "CountPerPage", "50").getJSONArray("dataObject");
	}

	private ListView list() {
		return host.find(R.id.lv_comments);
	}

	/** The comment row showing text. */
	private View row(String text) {
		for (int i = 0; i < list().getChildCount(); i++) {
			// Only rows currently laid out are searched, so a comment scrolled out of view is not
			// found until the list is moved, which is why the tests call toEnd and setSelection.
			if (withText(list().getChildAt(i), text) != null) return list().getChildAt(i);
		}
		throw new IllegalStateException("no comment " + text + " on " + host.screen());
	}

	/** Drags the list up to its end and lets go. */
	private void toEnd() {
		ListView list = list();
		float y = list.getHeight() / 2f;
		// A down, a short move, a jump to far above the list and an up, with rising event times,
		// make an upward drag that carries the list well past its end.
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, y - 50, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 10, -5000, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 2000, MotionEvent.ACTION_UP, 10, -5000, 0));
		host.run();
	}

	@Test
	public void pagesThenCommentAndDeleteMine() {
		assertEquals(11, list().getAdapter().getCount());
		toEnd();
		assertEquals(12, list().getAdapter().getCount());
		host.click(R.id.rl_publish_comment);
		// Publishing with an empty input is refused with the not-allowed-empty toast.
		assertEquals(host.app.getString(R.string.not_allow_empty), toast());
		host.type(R.id.et_input_comment, "mine");
		host.click(R.id.rl_publish_comment);
		host.run();
		// The new comment is the twelfth on the server, after c1 to c11.
		assertEquals("mine", comments().getJSONObject(11).getString("content"));
		row("c11").findViewById(R.id.ll_content_container).performClick();
		// Tapping another user's comment turns the input hint into a reply to its author, the
		// friend.
		assertEquals(host.app.getString(R.string.tv_reply) + "Fang", ((android.widget.EditText) host.find(R.id.et_input_comment)).getHint().toString());
		toEnd();
		row("mine").findViewById(R.id.ll_content_container).performClick();
		// Tapping one's own comment opens a popup; its delete item removes the comment, so the
		// server count goes back to 11.
		popup().findViewById(R.id.item_popupwindows_delete).performClick();
		host.run();
		assertEquals(11, comments().size());
		assertTrue(host.screen(), !host.screen().contains("| mine"));
	}

	@Test
	public void replyToTheFirstCommentAndCopyIt() {
		row("c1").findViewById(R.id.tv_reply).performClick();
		// the list scrolls before the reply is sent: the reply still goes to c1
		list().setSelection(list().getCount() - 1);
		host.run();
		host.type(R.id.et_input_comment, "answer");
		host.click(R.id.rl_publish_comment);
		host.run();
		JSONArray all = comments();
		// A reply stores the id of the comment it answers in commentId; here the twelfth comment
		// points at c1, the first one.
		assertEquals(all.getJSONObject(0).getIntValue("id"), all.getJSONObject(11).getIntValue("commentId"));
		list().setSelection(0);
		host.run();
		row("c1").findViewById(R.id.ll_content_container).performLongClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
		ClipboardManager clip = (ClipboardManager) host.app.getSystemService("clipboard");
		assertEquals("c1", clip.getPrimaryClip().getItemAt(0).getText().toString());
	}
}
