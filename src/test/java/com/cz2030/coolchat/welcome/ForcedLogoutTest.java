/*
 * Checks the two ways a session is ended from outside: a token the server no longer accepts, and
 * the IM server reporting a login on another device. Each test registers and logs in a new
 * account. The second case is shared by loggedInElsewhereThenBackToLogin, which the tests call
 * with the app either in the background or on the main screen. Both cases must end on the login
 * choice screen with no IM user.
 */
package com.cz2030.coolchat.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import com.cz2030.coolchat.AppHost;
import com.cz2030.coolchat.R;
import com.cz2030.coolchat.main.MainActivity;
import com.cz2030.coolchat.model.PreferenceModel;
import com.cz2030.coolchat.util.PreferenceUtil;
import com.cz2030.coolchat.welcome.activity.LoginOrRegisterActivity;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.chat.EMClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ForcedLogoutTest {
	private final AppHost host = new AppHost();

	@Test
	public void expiredTokenTakesTheUserBackToLogin() {
		AppHost.register("Zhou", "13110000301", "secret1");
		host.login("13110000301", "secret1");
		// The stored token is overwritten so that the next server request fails its check, and
		// opening the nearby tab is what this test relies on to make that request.
		PreferenceUtil.saveString(host.app, PreferenceModel.TOKEN, "a-token-the-server-no-longer-knows");
		host.click(R.id.btn_nearby).run();
		assertEquals(LoginOrRegisterActivity.class, host.current.getClass());
		assertEquals("登陆验证过期，请重新登陆！", ShadowToast.getTextOfLatestToast());
		// The IM session must be cleared as well, not only the screen changed.
		assertNull(EMClient.getInstance().getCurrentUser());
	}

	/** The IM server reports the account logged in on another device: the notice shows, and its 确定 leads to login. */
	@SuppressWarnings("unchecked")
	void loggedInElsewhereThenBackToLogin() throws Exception {
		// The listeners are read from EMClient's private connectionListeners field by reflection,
		// so every listener the app registered gets the disconnect.
		Field field = EMClient.class.getDeclaredField("connectionListeners");
		field.setAccessible(true);
		for (EMConnectionListener listener : (List<EMConnectionListener>) field.get(EMClient.getInstance())) {
			listener.onDisconnected(206);
		}
		// host.run lets the app show the notice before the screen is read.
		host.run();
		assertTrue(host.screen(), host.screen().contains("下线通知 | 同一帐号已在其他设备登录"));
		assertNull(EMClient.getInstance().getCurrentUser());
		// Unlike other clicks here, clickText is not chained to run, so the separate run below is
		// what lets the navigation finish.
		host.clickText("确定");
		host.run();
		assertEquals(LoginOrRegisterActivity.class, host.current.getClass());
	}

	@Test
	public void loginElsewhereTakesTheUserBackToLogin() throws Exception {
		AppHost.register("Wu", "13110000302", "secret1");
		host.login("13110000302", "secret1");
		host.background();
		loggedInElsewhereThenBackToLogin();
	}

	@Test
	public void loginElsewhereSeenInTheForegroundTakesTheUserBackToLogin() throws Exception {
		AppHost.register("Qian", "13110000303", "secret1");
		host.login("13110000303", "secret1");
		assertEquals(MainActivity.class, host.current.getClass());
		loggedInElsewhereThenBackToLogin();
	}
}
