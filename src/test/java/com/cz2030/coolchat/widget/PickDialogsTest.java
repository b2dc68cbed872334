/*
 * Exercises the list and wheel pick dialogs reached from the settings tab. onMeTab registers a
 * user, logs in and opens the tab. dialog() returns the dialog most recently shown. dragTo turns a
 * wheel with real touch events and lets it settle before the confirm button is pressed.
 */
package com.cz2030.coolchat.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.cz2030.coolchat.AppHost;
import com.cz2030.coolchat.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PickDialogsTest {

	/** Drags the wheel with a slow finger until it shows the item at index, then lets go. */
	static void dragTo(WheelView wheel, int index) {
		long t = SystemClock.uptimeMillis();
		// The finger starts at y 5000, far from either edge, so it has room to move many rows
		// either way.
		float y = 5000;
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
		// Moving the finger up (negative step) scrolls toward later items, and down toward earlier
		// ones.
		float step = index > wheel.getCurrentItem() ? -4 : 4;
		// Each move is 4 px and 100 ms after the last, about 40 px per second. The loop stops once
		// the wheel shows the target, or after 1999 moves.
		for (int i = 1; wheel.getCurrentItem() != index && i < 2000; i++) {
			y += step;
			wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, 10, y, 0));
		}
		// The finger lifts a thousand seconds after it went down, which leaves no speed for a
		// fling.
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000000, MotionEvent.ACTION_UP, 10, y, 0));
		// the wheel settles on its row over the next frames, each drawn as the screen does
		for (int frame = 0; frame < 40; frame++) {
			// Forty 16 ms frames give the settle about 640 ms. computeScroll is called by hand
			// because no real drawing calls it here.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			wheel.computeScroll();
		}
		// The settle must keep the row reached while dragging, or the test fails.
		assertEquals(index, wheel.getCurrentItem());
	}

	static Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	static AppHost onMeTab(String name, String mobile) {
		AppHost.register(name, mobile, "secret1");
		AppHost host = new AppHost();
		host.login(mobile, "secret1");
		host.click(R.id.btn_setting).run();
		return host;
	}

	@Test
	public void listAndBirthdayPicksReachTheProfileForm() {
		AppHost host = onMeTab("Hal", "13120000401");
		host.click(R.id.ll_my_info).run();
		host.click(R.id.btn_edit_info).run();
		TextView sex = host.find(R.id.tv_sex), birthday = host.find(R.id.tv_birthday);
		String[] sexes = host.current.getResources().getStringArray(R.array.sex_array);
		assertEquals("1990-01-01", birthday.getText().toString());

		// a row tapped and then cancelled changes nothing; tapped and confirmed it is taken
		String before = sex.getText().toString();
		// Picks the row that is not shown now: sexes[1] if the form shows sexes[0], otherwise
		// sexes[0], so confirming must change the text.
		int other = before.equals(sexes[0]) ? 1 : 0;
		host.click(R.id.tv_sex).run();
		((ListView) dialog().findViewById(R.id.dialog_listview)).performItemClick(null, other, other);
		dialog().findViewById(R.id.btn_myinfo_cancel).performClick();
		assertFalse(dialog().isShowing());
		assertEquals(before, sex.getText().toString());
		host.click(R.id.tv_sex).run();
		((ListView) dialog().findViewById(R.id.dialog_listview)).performItemClick(null, other, other);
		dialog().findViewById(R.id.btn_myinfo_sure).performClick();
		assertEquals(sexes[other], sex.getText().toString());

		// the birthday dialog opens on the date shown; the wheels' values are what it returns
		host.click(R.id.tv_birthday).run();
		ChangeBirthDialog birth = (ChangeBirthDialog) dialog();
		WheelView year = birth.findViewById(R.id.wv_birth_year), month = birth.findViewById(R.id.wv_birth_month);
		// From 1990-01-01, two rows on gives 1988, so later rows on this wheel are earlier years.
		// Month index 4 comes back as 5, and the day and month are not zero-padded.
		dragTo(year, year.getCurrentItem() + 2);
		dragTo(month, 4);
		birth.findViewById(R.id.btn_myinfo_sure).performClick();
		assertEquals("1988-5-1", birthday.getText().toString());
	}

	@Test
	public void rangeDialogRefusesAMinimumAboveTheMaximum() {
		AppHost host = onMeTab("Ivy", "13120000402");
		((ListView) host.find(R.id.lv_all_setting)).performItemClick(null, 0, 0);
		host.run();
		((ListView) host.find(R.id.lv_function_2)).performItemClick(null, 1, 1);
		host.run();
		((ListView) host.find(R.id.lv_blind_other)).performItemClick(null, 0, 0);
		host.run();
		BlindMsgSelectDialog range = (BlindMsgSelectDialog) dialog();
		WheelView min = range.findViewById(R.id.wv_blind_msg_first), max = range.findViewById(R.id.wv_blind_msg_second);
		// The max wheel goes to 30 first, so moving min to 35 puts the minimum above the maximum.
		dragTo(max, 30);
		dragTo(min, 35);
		range.findViewById(R.id.btn_blind_msg_ok).performClick();
		assertTrue(range.isShowing());
		assertEquals("最低值不能大过最高值！", ShadowToast.getTextOfLatestToast());
		dragTo(min, 25);
		range.findViewById(R.id.btn_blind_msg_ok).performClick();
		assertFalse(range.isShowing());
		host.run();
		// Indices 25 and 30 show as ages 25-30, so on these wheels a row's index is its age.
		assertTrue(host.screen(), host.screen().contains("| 年龄 | 25-30岁 |"));
	}
}
