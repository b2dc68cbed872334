/*
 * Checks login from the login form: a registered account reaches the main screen, bad or empty
 * input gives the matching toast, and accounts whose phone is not bound go to
 * AccountBindingActivity first. unbind edits the StubServer's private user store by reflection to
 * clear the binding, and simCard sets the device's subscriber id, whose country code (460 in one
 * test, 310 in the other) leads to either the phone-binding path or the email path with its mailed
 * code. After binding, both paths return to the login choice, and logInAgain completes a login
 * with the stored account and password.
 */
package com.cz2030.coolchat.welcome;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.cz2030.coolchat.AppHost;
import com.cz2030.coolchat.R;
import com.cz2030.coolchat.main.MainActivity;
import com.cz2030.coolchat.welcome.activity.AccountBindingActivity;
import com.cz2030.coolchat.welcome.activity.EmailVerificationActivity;
import com.cz2030.coolchat.welcome.activity.LoginOrRegisterActivity;
import com.cz2030.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	private final AppHost host = new AppHost();

	@Test
	public void registeredAccountLogsIntoMainScreen() {
		AppHost.register("Li", "13110000101", "secret1");
		host.login("13110000101", "secret1");
		assertEquals(MainActivity.class, host.current.getClass());
	}

	@Test
	public void wrongPasswordUnknownAccountAndEmptyFieldsAreRefused() {
		AppHost.register("Wang", "13110000102", "secret1");
		host.login("13110000102", "wrong1");
		assertEquals(LoginOrRegisterActivity.class, host.current.getClass());
		assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
		// For an unknown account the toast text comes from the server's response, not from the
		// app.
		host.type(R.id.username, "13119999999").type(R.id.password, "secret1").click(R.id.personLogin).run();
		assertEquals("the server's own message", "账号不存在", ShadowToast.getTextOfLatestToast());
		// These refusals happen on the click, with no run call. The password is emptied first,
		// then the account; with both empty the account message is shown, so the account is
		// checked before the password.
		host.type(R.id.password, "").click(R.id.personLogin);
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
		host.type(R.id.username, "").click(R.id.personLogin);
		assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void accountWithoutBoundPhoneBindsItsPhoneFirst() throws Exception {
		AppHost.register("Zhao", "13110000103", "secret1");
		// Passing true also clears the mobile number, so the account has neither a binding nor a
		// number.
		unbind("13110000103", true);
		simCard("46000123456789");
		host.login("13110000103", "secret1");
		assertEquals(AccountBindingActivity.class, host.current.getClass());
		// Ten digits, one short of a mobile number, is refused on the click.
		host.type(R.id.et_phonenum, "1311000010").click(R.id.btn_next_step);
		assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
		host.type(R.id.et_phonenum, "13110000103").click(R.id.btn_next_step).run();
		assertEquals(LoginOrRegisterActivity.class, host.current.getClass());
		logInAgain();
		assertEquals(MainActivity.class, host.current.getClass());
	}

	@Test
	public void abroadAccountBindsItsEmailWithTheMailedCode() throws Exception {
		AppHost.register("Sun", "13110000104", "secret1");
		unbind("13110000104", false);
		simCard("310260123456789");
		host.login("13110000104", "secret1");
		host.type(R.id.et_phonenum, "13110000104").type(R.id.et_email, "sun@mail.test").click(R.id.btn_next_step);
		// The email path is waited on with until rather than a single run.
		host.until(() -> host.current instanceof EmailVerificationActivity);
		assertEquals(EmailVerificationActivity.class, host.current.getClass());
		// A made-up code is refused; the real one is then read from the StubServer mailbox for
		// that address.
		host.type(R.id.codeET, "000000x").click(R.id.btn_submmit);
		host.until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
		host.type(R.id.codeET, StubServer.mailbox("sun@mail.test")).click(R.id.btn_submmit);
		host.until(() -> host.current instanceof LoginOrRegisterActivity);
		assertEquals(LoginOrRegisterActivity.class, host.current.getClass());
		logInAgain();
		assertEquals(MainActivity.class, host.current.getClass());
	}

	private void simCard(String subscriberId) {
		// The subscriber id can only be read with READ_PHONE_STATE granted.
		shadowOf(host.app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf((TelephonyManager) host.app.getSystemService(Context.TELEPHONY_SERVICE)).setSubscriberId(subscriberId);
	}

	/** Logs in again from the login screen; the stored account and password fill the form. */
	private void logInAgain() {
		host.click(R.id.login_btn);
		// The login form must be shown before personLogin is clicked.
		host.until(() -> host.find(R.id.personLogin) != null && host.find(R.id.personLogin).isShown());
		host.click(R.id.personLogin);
		host.until(() -> host.current instanceof MainActivity);
	}

	/** Marks a registered account as one that never bound its phone (the stand-in's registration always binds). */
	@SuppressWarnings("unchecked")
	private static void unbind(String account, boolean dropMobile) throws Exception {
		// store is a static field, hence get(null); each value in its users map is one user's
		// fields keyed by name.
		Field storeField = StubServer.class.getDeclaredField("store");
		storeField.setAccessible(true);
		Object store = storeField.get(null);
		Field usersField = store.getClass().getDeclaredField("users");
		usersField.setAccessible(true);
		for (Map<String, Object> user : ((Map<String, Map<String, Object>>) usersField.get(store)).values()) {
			// Matching is on userName, and every entry with that name is changed, not only the
			// first.
			if (account.equals(user.get("userName"))) {
				// 0 marks the phone as unbound; with dropMobile the mobile number also becomes
				// empty.
				user.put("hasBindPhone", 0);
				if (dropMobile) user.put("mobile", "");
			}
		}
	}
}
