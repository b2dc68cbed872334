/*
 * Checks where the discover tab's entries lead. Entry 0 opens the friend space, entry 12 the job
 * page and entry 4 the mall; entry 1 only shows a not-open-yet toast. The mall's web view loads
 * its login URL with the user's mobile as the UserName header. The back buttons return to the main
 * screen that discover returns.
 */
package com.cz2030.coolchat.home.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.home.dynamic.activity.FriendDynamicActivity;
import com.cz2030.coolchat.home.dynamic.activity.JobActivity;
import com.cz2030.coolchat.home.dynamic.activity.PrivilegeMallActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The discover tab's entries, the mall and the job page. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverTest extends DynamicSteps {
	@Override
	int code() {
		return 30;
	}

	@Test
	public void entriesOpenTheirScreens() {
		users();
		Activity main = discover(0);
		assertEquals(FriendDynamicActivity.class, host.current.getClass());
		host.click(R.id.back);
		host.run();
		// Entry ids are positions after the list's header views, because entry() adds the header
		// count to form the position it clicks.
		entry(12);
		assertEquals(JobActivity.class, host.current.getClass());
		assertTrue(host.screen(), host.screen().contains("找工作"));
		host.click(R.id.btn_back);
		host.run();
		assertEquals(main, host.current);
		entry(1);
		assertEquals(host.app.getString(R.string.not_open_yet), toast());
		entry(4);
		assertEquals(PrivilegeMallActivity.class, host.current.getClass());
		WebView web = host.find(R.id.mall_web);
		assertEquals("https://www.vipmall.example/Account/LoginCheck", shadowOf(web).getLastLoadedUrl());
		assertEquals(me.mobile, shadowOf(web).getLastAdditionalHttpHeaders().get("UserName"));
	}

}
