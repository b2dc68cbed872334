/*
 * Tests the nearby tab, and the search hub reached from it, against a stub backend over HTTP.
 * setUp registers eleven users, P01 to P11, each placed a little further north of a fixed centre.
 * Their sexes alternate, some get occupation or region values, and the first five get dating
 * profiles. setUp then registers the Me account every test logs in as. Tests drive screens through
 * AppHost, wait with run() after each step, and read lists through names(), which keeps only those
 * eleven users; backendDown() stops and restarts StubServer around a step to check how failed
 * requests are handled.
 */
package com.cz2030.coolchat.home.nearby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cz2030.coolchat.AppHost;
import com.cz2030.coolchat.R;
import com.cz2030.coolchat.home.nearby.activity.BasePartnerInfoActivity;
import com.cz2030.coolchat.home.nearby.activity.CoolPartner;
import com.cz2030.coolchat.home.nearby.activity.CoolSearch;
import com.cz2030.coolchat.home.nearby.activity.NearPersonActivity;
import com.cz2030.coolchat.home.nearby.activity.OtherInformationActivity;
import com.cz2030.coolchat.home.nearby.activity.PartnerInfoActivity;
import com.cz2030.coolchat.home.nearby.activity.SearchHouseActivity;
import com.cz2030.coolchat.main.MainActivity;
import com.cz2030.coolchat.model.NearPersonModel;
import com.cz2030.coolchat.model.PartnerInfo;
import com.cz2030.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class NearbyTest {
	/**
	 * The centre every user is placed from; setUp also passes it to the stub location properties.
	 */
	static final double LAT = 31.23, LNG = 121.47;
	static boolean ready;
	/**
	 * far ends up as the last user registered, P11, and partner as P02.
	 */
	static JSONObject far, partner;
	AppHost host = new AppHost();

	static JSONObject api(String path, String form) {
		try {
			// setDoOutput(true) followed by writing a body makes HttpURLConnection send a POST
			// carrying the form string.
			HttpURLConnection conn = (HttpURLConnection) new URL("http://api.example/" + path).openConnection();
			conn.setDoOutput(true);
			try (OutputStream out = conn.getOutputStream()) {
				out.write(form.getBytes(StandardCharsets.UTF_8));
			}
			try (InputStream in = conn.getInputStream()) {
				return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
			}
		} catch (IOException e) {
			// IOException is rethrown unchecked so setUp and tests can call api without a throws
			// clause.
			throw new IllegalStateException(e);
		}
	}

	/** Registers a user, logs in over HTTP, places the user north of the centre and edits the profile. */
	static JSONObject user(String nick, String mobile, double north, String update) {
		AppHost.register(nick, mobile, "secret1");
		// Logs in with the mobile number and the fixed password; the returned userId and token
		// feed the location and profile calls.
		JSONObject me = api("User/LoginCheck", "UserName=" + mobile + "&password=secret1").getJSONObject("dataObject");
		// Latitude is LAT plus north with the same longitude, so distance from the centre grows
		// with north.
		api("User/SaveLocation", "UserId=" + me.getString("userId") + "&Latitude=" + (LAT + north) + "&Longitude=" + LNG);
		// update is a form fragment appended after UserId; null skips the profile edit.
		if (update != null) api("User/Update?token=" + me.getString("token"), "UserId=" + me.getString("userId") + "&" + update);
		return me;
	}

	@Before
	public void setUp() {
		// Set before the early return so every test sees them, not only the first.
		System.setProperty("stub.location.lat", String.valueOf(LAT));
		System.setProperty("stub.location.lng", String.valueOf(LNG));
		if (ready) return;
		ready = true;
		for (int i = 1; i <= 11; i++) {
			// For i = 3 this gives nick P03, mobile 13160000103, 0.003 north, sex=1, currJob=10
			// and region=130100. Odd i gets sex 1 and even i sex 2, i = 3, 6 and 9 get currJob=10,
			// and only P03 gets a region.
			JSONObject u = user(String.format("P%02d", i), "131600001" + String.format("%02d", i), 0.001 * i,
					"sex=" + (2 - i % 2) + (i % 3 == 0 ? "&currJob=10" : "") + (i == 3 ? "&region=130100" : ""));
			// P01 to P05 get dating profiles with heights 165 to 185 (160 + 5i) and the same
			// wishes: age 25 to 35, height from 165.
			if (i <= 5) api("Mate/SaveMateInfo?token=" + u.getString("token"), "height=" + (160 + 5 * i)
					+ "&mateSelfEvaluate=Hello from P0" + i + "&mateObjReq_minAge=25&mateObjReq_maxAge=35&mateObjReq_minHeight=165");
			if (i == 2) partner = u;
			far = u;
		}
		// Me takes the suffix 00, which none of P01 to P11 uses.
		AppHost.register("Me", "13160000100", "secret1");
	}

	/** A finger drag over the view from one height to another, as a user's swipe. */
	static void drag(View view, float fromY, float toY) {
		// Ten moves 30 ms apart step evenly from fromY to toY at x 50, then the lift comes at 400
		// ms. For 400 to 50 each step moves 35 pixels up, a swipe toward the list's end.
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, fromY, 0));
		for (int i = 1; i <= 10; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 30, MotionEvent.ACTION_MOVE, 50, fromY + (toY - fromY) * i / 10, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, 50, toY, 0));
	}

	/** Runs the app until it waits; the search hub's banner turns on its own, so a short bound (requests on their way are always waited for). */
	void run() {
		host.run(800, 5000, false);
	}

	/** The nick names of this test's users the list holds, in its order. */
	static String names(AdapterView<?> list) {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object item = list.getAdapter().getItem(i);
			String name = item instanceof NearPersonModel ? ((NearPersonModel) item).getNickName()
					: item instanceof PartnerInfo ? ((PartnerInfo) item).getNickName() : "";
			// Only names of the form P plus two digits count, so Me is left out; items of any
			// other type give an empty name and are skipped too.
			if (name.matches("P\\d\\d")) s.append(name).append(' ');
		}
		return s.toString().trim();
	}

	/** Taps the first shown view with this text. */
	void clickText(String text) {
		View view = withText(host.current.getWindow().getDecorView(), text);
		if (view == null) throw new IllegalStateException("no " + text + " on " + host.screen());
		view.performClick();
	}

	static View withText(View view, String text) {
		// contentEquals compares against any CharSequence, so styled text matches too; the search
		// is depth first and returns the first match in child order.
		if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = withText(((ViewGroup) view).getChildAt(i), text);
				if (found != null) return found;
			}
		}
		return null;
	}

	/** A finger's touch and lift on the view. */
	static void tap(View view) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
	}

	static void tapItem(AdapterView<?> grid, int position) {
		// The child index is offset by the first visible position because an AdapterView's
		// children are only the rows on screen; the position doubles as the id.
		grid.performItemClick(grid.getChildAt(position - grid.getFirstVisiblePosition()), position, position);
	}

	/** Logs in and opens the search hub from the nearby tab. */
	void openSearchHub() {
		host.login("13160000100", "secret1");
		host.click(R.id.btn_nearby);
		run();
		host.click(R.id.search_service);
		run();
		assertEquals(CoolSearch.class, host.current.getClass());
	}

	@Test
	public void searchHubShowsCategoriesTurnsBannerAndPicksCity() {
		openSearchHub();
		assertTrue(host.screen(), host.screen().contains("附近女"));
		assertTrue(host.screen(), host.screen().contains("单身女"));
		ViewPager banner = host.find(R.id.pager);
		// The banner turns by itself; once it leaves page 0 it is on page 1, so it moves one page
		// at a time.
		host.until(() -> banner.getCurrentItem() != 0);
		assertEquals(1, banner.getCurrentItem());
		host.click(R.id.location_city);
		run();
		// Picking the two labels in turn returns to the hub with the second label shown as the
		// city.
		clickText("河北省");
		run();
		clickText("石家庄市");
		run();
		assertEquals(CoolSearch.class, host.current.getClass());
		assertEquals("石家庄市", ((TextView) host.find(R.id.location_city)).getText().toString());
	}

	@Test
	public void nearbyPeopleFilteredBySexOrOccupation() {
		openSearchHub();
		tapItem((GridView) host.find(R.id.gv_nearPerson), 1);
		run();
		assertEquals(NearPersonActivity.class, host.current.getClass());
		// Item 1 lists the even users, the ones setUp gave sex=2; item 2 lists P03, P06 and P09,
		// the users given currJob=10.
		assertEquals("P02 P04 P06 P08 P10", names((AdapterView<?>) host.find(R.id.near_list)));
		host.current.finish();
		run();
		tapItem((GridView) host.find(R.id.gv_nearPerson), 2);
		run();
		assertEquals("P03 P06 P09", names((AdapterView<?>) host.find(R.id.near_list)));
		host.current.finish();
		run();
		tapItem((GridView) host.find(R.id.gv_nearPerson), 5);
		run();
		// Item 5 opens a list dialog, and its eleventh choice yields the same three users as item
		// 2.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(10);
		run();
		assertEquals(NearPersonActivity.class, host.current.getClass());
		assertEquals("P03 P06 P09", names((AdapterView<?>) host.find(R.id.near_list)));
	}

	@Test
	public void partnersSearchedByCategoryThenAdvancedFilters() {
		openSearchHub();
		tapItem((GridView) host.find(R.id.gv_searchPartner), 3);
		run();
		assertEquals(CoolPartner.class, host.current.getClass());
		// Category 3 lists P02 and P04: among P01 to P05, the only users with dating profiles,
		// these two have sex=2.
		assertEquals("P02 P04", names((AdapterView<?>) host.find(R.id.grid_partner)));
		host.click(R.id.vip_search);
		run();
		((Spinner) host.find(R.id.spinner_sex)).setSelection(1);
		((Spinner) host.find(R.id.spinner_heightTo)).setSelection(4);
		// With the spinner_sex and spinner_heightTo choices set above, picking the same city as in
		// the hub narrows the result to P03, the only user setUp gave a region.
		host.click(R.id.choose_location);
		run();
		clickText("河北省");
		run();
		clickText("石家庄市");
		run();
		host.click(R.id.partner_search);
		run();
		assertEquals(CoolPartner.class, host.current.getClass());
		assertEquals("P03", names((AdapterView<?>) host.find(R.id.grid_partner)));
	}

	@Test
	public void nearbyTabListsPeopleByDistanceWithRefreshAndLoadMore() {
		host.login("13160000100", "secret1");
		host.click(R.id.btn_nearby);
		run();
		ListView list = host.find(R.id.near_list);
		// Users stand 0.001 apart going north, so by distance P01 comes first; the first page
		// holds ten, and P11 waits for load-more.
		assertEquals("P01 P02 P03 P04 P05 P06 P07 P08 P09 P10", names(list));
		// Ten names make a 39-character string (ten of three characters plus nine spaces) and
		// eleven make 43, so a length under 40 means P11 has not loaded; the loop gives up after
		// eight swipes.
		for (int i = 0; i < 8 && names(list).length() < 40; i++) {
			drag(list, 400, 50);
			run();
		}
		assertEquals("P01 P02 P03 P04 P05 P06 P07 P08 P09 P10 P11", names(list));
		// Moving P11 to 0.0005 north puts it ahead of P01, which stands at 0.001.
		api("User/SaveLocation", "UserId=" + far.getString("userId") + "&Latitude=" + (LAT + 0.0005) + "&Longitude=" + LNG);
		for (int i = 0; i < 8 && list.getFirstVisiblePosition() > 0; i++) {
			drag(list, 50, 400);
			run();
		}
		// Back at the top, a drag from the very top edge reloads the list; P11 now comes first,
		// and the page of ten ends at P09.
		drag(list, 10, 400);
		run();
		assertTrue(host.screen(), host.screen().contains("1分钟前"));
		assertEquals("P11 P01 P02 P03 P04 P05 P06 P07 P08 P09", names(list));
	}

	/** Runs the step with the backend unreachable, as a lost connection would, then brings it back with its data. */
	static void backendDown(Runnable step) {
		// The private static store is read by reflection before stop and set back after start, so
		// the earlier registrations are there again whatever start leaves in the field.
		Object data = ReflectionHelpers.getStaticField(StubServer.class, "store");
		StubServer.stop();
		try {
			step.run();
		} finally {
			StubServer.start();
			ReflectionHelpers.setStaticField(StubServer.class, "store", data);
		}
	}

	/** Failed requests on the tab are told and the app stays; a failed load-more is the page loaded on the next try. */
	@Test
	public void nearbyTabTellsAFailedRequestAndLoadsTheMissedPageLater() {
		host.login("13160000100", "secret1");
		// Waits until no request started by the login is still on its way, so none of them fails
		// during the outage.
		host.until(() -> !AppHost.busy());
		String timeout = host.app.getString(R.string.request_timeout);
		backendDown(() -> {
			host.click(R.id.btn_nearby);
			run();
		});
		assertEquals(timeout, ShadowToast.getTextOfLatestToast());
		assertEquals(MainActivity.class, host.current.getClass());
		// click returns the host, so the two taps chain; going to another tab and back opens the
		// nearby tab again with the backend up.
		host.click(R.id.btn_setting).click(R.id.btn_nearby);
		run();
		ListView list = host.find(R.id.near_list);
		assertEquals(10, names(list).split(" ").length); // the first page; the order is left to the other cases
		ShadowToast.reset();
		backendDown(() -> {
			// Swipes stop at the first toast, so load-more fails only once while the backend is
			// down.
			for (int i = 0; i < 8 && ShadowToast.shownToastCount() == 0; i++) {
				drag(list, 400, 50);
				run();
			}
		});
		assertEquals(timeout, ShadowToast.getTextOfLatestToast());
		// With the backend back, the same swipes fetch the missed page; a length under 40
		// characters means ten names or fewer, so the loop ends once P11 arrives.
		for (int i = 0; i < 8 && names(list).length() < 40; i++) {
			drag(list, 200, 300); // a little back up, then down to the end again
			run();
			drag(list, 400, 50);
			run();
		}
		assertEquals(11, names(list).split(" ").length);
	}

	@Test
	public void partnerDatingProfileOpensFromTheList() {
		openSearchHub();
		tapItem((GridView) host.find(R.id.gv_searchPartner), 3);
		run();
		AdapterView<?> grid = host.find(R.id.grid_partner);
		((View) withText(grid, "P02").getParent()).performClick();
		run();
		assertEquals(BasePartnerInfoActivity.class, host.current.getClass());
		String shown = host.screen();
		// P02's height is 160 + 5 × 2 = 170 and its self-evaluation shows at once; the age wishes
		// appear only after tapping the request section.
		assertTrue(shown, shown.contains("170厘米"));
		assertTrue(shown, shown.contains("Hello from P02"));
		assertFalse(shown, shown.contains("25-35岁"));
		tap(host.find(R.id.request_info_view));
		assertTrue(host.screen(), host.screen().contains("25-35岁"));
	}

	@Test
	public void partnerRequirementsFormShowsTheirWishes() {
		host.login("13160000100", "secret1");
		// Opened directly, with P02's userId in the userid extra.
		host.start(new Intent(host.app, PartnerInfoActivity.class).putExtra("userid", partner.getString("userId")));
		run();
		assertEquals("25", ((TextView) host.find(R.id.objpartner_agemin)).getText().toString());
		assertEquals("35", ((TextView) host.find(R.id.objpartner_agemax)).getText().toString());
		assertEquals("165", ((TextView) host.find(R.id.objpartner_height)).getText().toString());
		// The fields hold P02's saved wishes and are not editable.
		assertFalse(host.find(R.id.objpartner_agemin).isEnabled());
		host.click(R.id.look_info);
		run();
		assertEquals(OtherInformationActivity.class, host.current.getClass());
		assertTrue(host.screen(), host.screen().contains("P02"));
	}

	@Test
	public void rentalHousesListedAndShownFromCacheWhenOffline() {
		openSearchHub();
		ConnectivityManager net = (ConnectivityManager) host.app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = net.getActiveNetworkInfo();
		host.until(() -> !AppHost.busy()); // no earlier request is still on its way when the network goes
		shadowOf(net).setActiveNetworkInfo(null);
		host.click(R.id.ll_searchHome);
		run();
		assertEquals(SearchHouseActivity.class, host.current.getClass());
		// Offline before any fetch, the adapter holds only two items, which the test counts as no
		// houses.
		assertEquals(0, ((AdapterView<?>) host.find(R.id.house_list)).getAdapter().getCount() - 2);
		host.current.finish();
		run();
		shadowOf(net).setActiveNetworkInfo(online);
		host.click(R.id.ll_searchHome);
		run();
		// Online, the list shows both listing titles the test looks for.
		assertTrue(host.screen(), host.screen().contains("望京两居室整租") && host.screen().contains("中关村一居室出售"));
		host.current.finish();
		run();
		host.until(() -> !AppHost.busy());
		shadowOf(net).setActiveNetworkInfo(null);
		host.click(R.id.ll_searchHome);
		run();
		assertEquals(SearchHouseActivity.class, host.current.getClass());
		// Offline again, the same titles still show, so they come from what the online visit
		// stored.
		assertTrue(host.screen(), host.screen().contains("望京两居室整租") && host.screen().contains("中关村一居室出售"));
	}
}
