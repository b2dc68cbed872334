package com.cz2030.coolchat.home.nearby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cz2030.coolchat.AppHost;
import com.cz2030.coolchat.R;
import com.cz2030.coolchat.model.NearPersonModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class NearbyTest {
	static final double LAT = 31.23, LNG = 121.47;
	static boolean ready;
	static JSONObject far;
	AppHost host = new AppHost();

	static JSONObject api(String path, String form) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL("http://api.example/" + path).openConnection();
			conn.setDoOutput(true);
			try (OutputStream out = conn.getOutputStream()) {
				out.write(form.getBytes(StandardCharsets.UTF_8));
			}
			try (InputStream in = conn.getInputStream()) {
				return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Registers a user, logs in over HTTP, places the user north of the centre and edits the profile. */
	static JSONObject user(String nick, String mobile, double north, String update) {
		AppHost.register(nick, mobile, "secret1");
		JSONObject me = api("User/LoginCheck", "UserName=" + mobile + "&password=secret1").getJSONObject("dataObject");
		api("User/SaveLocation", "UserId=" + me.getString("userId") + "&Latitude=" + (LAT + north) + "&Longitude=" + LNG);
		if (update != null) api("User/Update?token=" + me.getString("token"), "UserId=" + me.getString("userId") + "&" + update);
		return me;
	}

	@Before
	public void setUp() {
		System.setProperty("stub.location.lat", String.valueOf(LAT));
		System.setProperty("stub.location.lng", String.valueOf(LNG));
		if (ready) return;
		ready = true;
		for (int i = 1; i <= 11; i++) {
			far = user(String.format("P%02d", i), "131600001" + String.format("%02d", i), 0.001 * i, i % 2 == 0 ? "sex=2&currJob=10" : null);
		}
		AppHost.register("Me", "13160000100", "secret1");
	}

	/** A finger drag over the view from one height to another, as a user's swipe. */
	static void drag(View view, float fromY, float toY) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, fromY, 0));
		for (int i = 1; i <= 10; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 30, MotionEvent.ACTION_MOVE, 50, fromY + (toY - fromY) * i / 10, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, 50, toY, 0));
	}

	/** Runs the app until it waits; the nearby tab keeps a 5-minute refresh timer pending, so a short bound. */
	void run() {
		host.run(800, 5000, false);
	}

	/** The nick names the list holds, in its order. */
	static String names(ListView list) {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object item = list.getAdapter().getItem(i);
			if (item instanceof NearPersonModel) s.append(((NearPersonModel) item).getNickName()).append(' ');
		}
		return s.toString().trim();
	}

	@Test
	public void nearbyTabListsPeopleByDistanceWithRefreshAndLoadMore() {
		host.login("13160000100", "secret1");
		host.click(R.id.btn_nearby);
		run();
		ListView list = host.find(R.id.near_list);
		assertEquals("P01 P02 P03 P04 P05 P06 P07 P08 P09 P10", names(list));
		for (int i = 0; i < 8 && names(list).length() < 40; i++) {
			drag(list, 400, 50);
			run();
		}
		assertEquals("P01 P02 P03 P04 P05 P06 P07 P08 P09 P10 P11", names(list));
		api("User/SaveLocation", "UserId=" + far.getString("userId") + "&Latitude=" + (LAT + 0.0005) + "&Longitude=" + LNG);
		for (int i = 0; i < 8 && list.getFirstVisiblePosition() > 0; i++) {
			drag(list, 50, 400);
			run();
		}
		drag(list, 10, 400);
		run();
		System.out.println("N1 refresh " + host.screen());
		assertEquals("P11 P01 P02 P03 P04 P05 P06 P07 P08 P09", names(list));
	}
}
