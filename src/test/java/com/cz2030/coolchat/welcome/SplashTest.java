/*
 * Checks three start-up paths. A first launch shows the guide pages, then the chooser, and writes
 * the "First" flag. An installed version older than the server's gets an update offer whose
 * confirm queues one download. A stored session skips straight to the main screen.
 */
package com.cz2030.coolchat.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.cz2030.coolchat.AppHost;
import com.cz2030.coolchat.R;
import com.cz2030.coolchat.main.MainActivity;
import com.cz2030.coolchat.welcome.activity.LoginOrRegisterActivity;
import com.cz2030.coolchat.welcome.activity.NavigationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
	private final AppHost host = new AppHost();

	@Test
	public void firstLaunchShowsTheServersGuidePagesThenTheChooser() {
		host.launch();
		host.run();
		// No guideSeen() here, so this is a first launch and the guide opens.
		assertEquals(NavigationActivity.class, host.current.getClass());
		ViewPager pager = host.find(R.id.viewpage);
		assertEquals(3, pager.getAdapter().getCount());
		assertNotNull(((ImageView) pager.getChildAt(0)).getDrawable());
		// The start button stays hidden until the last of the three pages is shown.
		assertFalse(host.find(R.id.start_Button).getVisibility() == View.VISIBLE);
		// Index 2 is the last page; run() lets the pager's change reach the button before it is
		// clicked.
		pager.setCurrentItem(2);
		host.run();
		host.click(R.id.start_Button).run();
		assertEquals(LoginOrRegisterActivity.class, host.current.getClass());
		assertFalse("same version: no update offer", host.screen().contains("dialog"));
		// "First" reads true when absent, so false proves start-up wrote it.
		assertFalse(host.app.getSharedPreferences("config", 0).getBoolean("First", true));
	}

	@Test
	public void newerVersionOnTheServerIsOfferedOnTheChooser() {
		// Lowering the installed versionName through Robolectric's package manager makes the
		// server's 1.0 newer.
		shadowOf(host.app.getPackageManager()).getInternalMutablePackageInfo(host.app.getPackageName()).versionName = "0.9";
		host.guideSeen().launch();
		host.run();
		assertEquals(LoginOrRegisterActivity.class, host.current.getClass());
		assertTrue(host.screen(), host.screen().contains("发现新版本 1.0，是否更新？"));
		host.clickText("确定");
		DownloadManager downloads = (DownloadManager) host.app.getSystemService(Context.DOWNLOAD_SERVICE);
		// Confirming the offer enqueues exactly one request, for the apk address below.
		assertEquals(1, shadowOf(downloads).getRequestCount());
		assertEquals("http://www.app.example/download/coolchat.apk", shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());
	}

	@Test
	public void storedSessionLogsStraightIntoTheMainScreen() {
		AppHost.register("Splash", "13110000001", "secret1");
		// Logging in with this host stores the session that the fresh AppHost below starts with.
		host.login("13110000001", "secret1");
		AppHost again = new AppHost();
		again.launch();
		again.run();
		assertEquals(MainActivity.class, again.current.getClass());
		// The second activity started is already MainActivity, so nothing comes between the first
		// screen and it.
		assertEquals(MainActivity.class, again.started.get(1).getClass());
	}
}
