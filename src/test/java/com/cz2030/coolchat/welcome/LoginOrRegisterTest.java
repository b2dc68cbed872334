/*
 * Checks the login-or-register screen reached once the guide counts as seen. A stored language
 * preference must set its locale, and the back button must first leave the login form, then ask
 * for a second press and exit only when that press comes within the app's two-second window. The
 * exit test installs a SecurityManager whose checkExit throws, turning System.exit into an
 * exception it can catch, and restores the previous manager in finally.
 */
package com.cz2030.coolchat.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;

import com.cz2030.coolchat.AppHost;
import com.cz2030.coolchat.R;
import com.cz2030.coolchat.util.PreferenceUtil;
import com.cz2030.coolchat.welcome.activity.LoginOrRegisterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.security.Permission;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class LoginOrRegisterTest {
	private final AppHost host = new AppHost();

	private Activity chooser() {
		// guideSeen is called before launch so that the activity returned is the chooser rather
		// than the guide.
		host.guideSeen().launch();
		return host.run();
	}

	@Test
	public void storedLanguageChoiceIsApplied() {
		PreferenceUtil.saveString(host.app, "language", "zh-rTW");
		Activity chooser = chooser();
		assertEquals(LoginOrRegisterActivity.class, chooser.getClass());
		assertEquals(Locale.TAIWAN, chooser.getResources().getConfiguration().locale);
	}

	@Test
	public void backLeavesTheLoginPageThenTwoPressesWithinTwoSecondsExit() {
		SecurityManager previous = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			// Allowing every permission means only the exit check is blocked.
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			Activity chooser = chooser();
			host.click(R.id.login_btn).run();
			chooser.onBackPressed();
			host.run();
			assertTrue(host.screen().contains("Register"));
			chooser.onBackPressed();
			// The first press on the chooser only shows this toast.
			assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
			// the app's two-second timer has run out
			host.until(() -> !(Boolean) ReflectionHelpers.getField(chooser, "backPressedOnce"));
			// Clearing the toast record means the next assertion sees a toast from the third
			// press, not the one left from before.
			ShadowToast.reset();
			chooser.onBackPressed();
			assertEquals("a press after two seconds starts over", "再按一次退出程序", ShadowToast.getTextOfLatestToast());
			try {
				// A second press inside the window calls System.exit(0), which the installed
				// manager turns into a SecurityException carrying the status.
				chooser.onBackPressed();
				fail("the second press exits");
			} catch (SecurityException e) {
				assertEquals("exit 0", e.getMessage());
			}
			// The activity is already finishing when the exit is attempted.
			assertTrue(chooser.isFinishing());
		} finally {
			// Restoring the earlier manager keeps the override from reaching other tests.
			System.setSecurityManager(previous);
		}
	}
}
