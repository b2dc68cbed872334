package com.cz2030.coolchat.home.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.AdapterView;
import android.widget.EditText;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.home.dynamic.activity.LiveActivity;
import com.cz2030.coolchat.home.dynamic.activity.LiveNoticeActivity;
import com.cz2030.coolchat.home.dynamic.activity.LivePlayActivity;
import com.cz2030.coolchat.home.dynamic.util.NEVideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The live classroom: channels, entering one, questions, notices and recorded videos. */
@RunWith(RobolectricTestRunner.class)
public class LiveTest extends DynamicSteps {
	@Override
	int code() {
		return 20;
	}

	@Before
	public void setUp() {
		users();
		discover(3);
	}

	/** Taps the list row showing text. */
	private void tapRow(int listId, String text, boolean run) {
		AdapterView<?> list = host.find(listId);
		for (int i = 0; i < list.getChildCount(); i++) {
			if (withText(list.getChildAt(i), text) != null) {
				list.performItemClick(list.getChildAt(i), i + list.getFirstVisiblePosition(), list.getItemIdAtPosition(i + list.getFirstVisiblePosition()));
				if (run) host.run();
				return;
			}
		}
		throw new IllegalStateException("no row " + text + " on " + host.screen());
	}

	private void enter(String channel, String password) {
		tapRow(R.id.liveList, channel, true);
		if (password != null) {
			AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
			((EditText) shadowOf(dialog).getView()).setText(password);
			dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			host.run();
		}
	}

	@Test
	public void channelsListedAndPasswordChecked() {
		assertEquals(LiveActivity.class, host.current.getClass());
		assertTrue(host.screen(), host.screen().contains("每日英语口语") && host.screen().contains("会员理财课堂"));
		enter("会员理财课堂", "1234");
		assertEquals("密码错误", toast());
		assertEquals(LiveActivity.class, host.current.getClass());
		enter("会员理财课堂", "8888");
		assertEquals(LivePlayActivity.class, host.current.getClass());
		assertTrue(((NEVideoView) host.find(R.id.video_view)).isPlaying());
	}

	@Test
	public void askAQuestion() {
		enter("每日英语口语", null);
		host.click(R.id.btn_send);
		assertEquals("提问的消息不能为空！", toast());
		host.type(R.id.et_chat, "what time?");
		host.click(R.id.btn_send);
		host.run();
		assertTrue(host.screen(), host.screen().contains("what time?"));
	}

	@Test
	public void readANotice() {
		enter("每日英语口语", null);
		host.click(R.id.rb_live_notice);
		host.run();
		tapRow(R.id.noticeList, "直播课堂开课通知", true);
		assertEquals(LiveNoticeActivity.class, host.current.getClass());
		assertTrue(host.screen(), host.screen().contains("直播课堂开课通知"));
	}

	@Test
	public void openARecordedVideo() {
		enter("每日英语口语", null);
		host.click(R.id.rb_live_video);
		host.run();
		tapRow(R.id.videoList, "英语口语第一课", false);
		Intent view = shadowOf(host.app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://www.app.example/videos/1.mp4", view.getDataString());
	}
}
