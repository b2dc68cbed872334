package com.cz2030.coolchat.home.dynamic;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cz2030.coolchat.AppHost;
import com.cz2030.coolchat.R;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Steps shared by the dynamic-area tests: a logged-in user with a friend, and the screens' gestures. */
abstract class DynamicSteps {
	private static int next;
	final AppHost host = new AppHost();
	Backend me;
	Backend friend;

	/** A fresh user "Dyn" and a friend "Fang" (mobiles 1315…, unique in the JVM). */
	void users() {
		int n = ++next;
		friend = new Backend("Fang", String.format("1315%02d%05d", code(), 2 * n));
		me = new Backend("Dyn", String.format("1315%02d%05d", code(), 2 * n + 1));
		friend.befriend(me);
	}

	abstract int code();

	/** Logs in as me and opens the entry with the given id on the dynamic tab; returns the main screen. */
	Activity discover(long entry) {
		host.login(me.mobile, "secret1");
		host.click(R.id.btn_dynamic);
		host.run();
		Activity main = host.current;
		entry(entry);
		return main;
	}

	/** Taps the dynamic tab's entry with the given id. */
	void entry(long entry) {
		ListView list = host.find(R.id.dynamic_list);
		list.performItemClick(null, list.getHeaderViewsCount() + (int) entry, entry);
		host.run();
	}

	/** The row of the space's list whose post text contains text. */
	View post(String text) {
		ListView list = host.find(R.id.lv_friend_dynamic);
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView doc = list.getChildAt(i).findViewById(R.id.content);
			if (doc.getText().toString().contains(text)) return list.getChildAt(i);
		}
		throw new IllegalStateException("no post " + text + " on " + host.screen());
	}

	int posts() {
		return ((ListView) host.find(R.id.lv_friend_dynamic)).getChildCount();
	}

	/** Clicks the view in root that shows exactly text. */
	static void clickText(View root, String text) {
		View v = withText(root, text);
		if (v == null) throw new IllegalStateException("no " + text);
		v.performClick();
	}

	static View withText(View root, String text) {
		if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) return root;
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View v = withText(((ViewGroup) root).getChildAt(i), text);
				if (v != null) return v;
			}
		}
		return null;
	}

	static View dialog() {
		Dialog d = ShadowDialog.getLatestDialog();
		return d.getWindow().getDecorView();
	}

	View popup() {
		PopupWindow p = shadowOf(host.app).getLatestPopupWindow();
		return p.getContentView();
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** Drags the space's scroll view down at its top (refresh) or up to its bottom (load more), then lets go. */
	void drag(boolean toBottom) {
		View bar = host.find(R.id.sv_dynamic);
		float y = bar.getHeight() / 2f, to = toBottom ? -10000 : 10000;
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, y, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 0, y + (to - y) / 2, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 0, to, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, 0, to, 0));
		host.run();
	}

	String text(int id) {
		return ((TextView) host.find(id)).getText().toString();
	}
}
