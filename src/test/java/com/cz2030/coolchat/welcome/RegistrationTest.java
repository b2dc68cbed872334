/*
 * Walks a new user through sign-up: tap register, accept the agreement, then act as the sign-up
 * page inside the WebView. The test fetches the page over HTTP and fires the page-finished
 * callback. It sends the page's alerts with alert() and reads the javascript: URLs the app loads
 * in reply. It posts the signed form with http(), relays the server's reply alert, and finally
 * logs in from a separate AppHost.
 */
package com.cz2030.coolchat.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.TextView;

import com.cz2030.coolchat.AppHost;
import com.cz2030.coolchat.R;
import com.cz2030.coolchat.main.MainActivity;
import com.cz2030.coolchat.welcome.activity.RegisterPersonalActivity;
import com.cz2030.coolchat.welcome.activity.UserAgreementActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The registration page is a web page: WebView doesn't run it here, so the test plays the page's part. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {
	private final AppHost host = new AppHost();

	@Test
	public void agreementThenThePagesSignedFormCreatesAnAccountTheLoginAccepts() throws Exception {
		// With the guide marked as seen, start-up lands on the chooser, as SplashTest's update
		// test also shows.
		host.guideSeen().launch();
		host.run();
		host.click(R.id.person_regist_btn).run();
		assertEquals(UserAgreementActivity.class, host.current.getClass());
		assertTrue(((TextView) host.find(R.id.agreement_tv)).getText().toString().startsWith("用户协议"));
		host.click(R.id.agree_tv).run();
		assertEquals(RegisterPersonalActivity.class, host.current.getClass());

		WebView web = host.find(R.id.webView_1);
		ShadowWebView shadow = shadowOf(web);
		String url = shadow.getLastLoadedUrl();
		assertTrue(url, url.startsWith("https://"));
		String page = http(url, null);
		// The page asks the app for a sign through an alert that starts with "call createSign", so
		// the app's alert handler is the only bridge to test.
		assertTrue(page, page.contains("alert('call createSign '"));
		// Done by hand, as WebView would after loading; the app answers by loading
		// javascript:onLoad('...'), and that argument is the eids sent back in both the signed
		// fields and the form.
		shadow.getWebViewClient().onPageFinished(web, url);
		Matcher onLoad = Pattern.compile("javascript:onLoad\\('(.*)'\\);").matcher(shadow.getLastLoadedUrl());
		assertTrue(shadow.getLastLoadedUrl(), onLoad.matches());
		String eids = onLoad.group(1);
		// a bare "call", or a message of one word after it, doesn't break the page
		alert(web, url, "call");
		alert(web, url, "call 请填写昵称");
		assertEquals("请填写昵称", ShadowToast.getTextOfLatestToast());

		String fields = "{\"nickName\":\"Qian\",\"mobile\":\"13110000201\",\"psw\":\"secret1\",\"servHall\":\"\",\"eids\":\"" + eids + "\"}";
		alert(web, url, "call createSign " + fields);
		// The app answers createSign by loading setSign with exactly 32 lowercase hex characters.
		Matcher setSign = Pattern.compile("javascript:setSign\\(\"([0-9a-f]{32})\"\\);").matcher(shadow.getLastLoadedUrl());
		assertTrue(shadow.getLastLoadedUrl(), setSign.matches());
		// sex and birthDay are posted but were not among the fields given to createSign.
		String done = http(url, "nickName=Qian&mobile=13110000201&psw=secret1&sex=2&birthDay=1995-05-05&servHall=&eids="
				+ eids + "&sign=" + setSign.group(1));
		// The reply holds the page's next alert('call ...'), which the test passes on to the app
		// as the running page would.
		Matcher doneAlert = Pattern.compile("alert\\('(call [^']*)'\\)").matcher(done);
		assertTrue(done, doneAlert.find());
		alert(web, url, doneAlert.group(1));
		assertEquals("注册成功， 请返回登录", ShadowToast.getTextOfLatestToast());

		// A new AppHost logging in with the same number and password shows the account was created
		// on the server.
		AppHost again = new AppHost();
		again.login("13110000201", "secret1");
		assertEquals(MainActivity.class, again.current.getClass());
	}

	private static void alert(WebView web, String url, String message) throws Exception {
		// JsResult's constructor takes the nested ResultReceiver interface, loaded by name; a
		// proxy returning null for every call serves as the receiver, so confirm or cancel on the
		// result does nothing.
		Class<?> receiverType = Class.forName("android.webkit.JsResult$ResultReceiver");
		Object receiver = Proxy.newProxyInstance(receiverType.getClassLoader(), new Class<?>[]{receiverType}, (p, m, a) -> null);
		JsResult result = ReflectionHelpers.callConstructor(JsResult.class, ClassParameter.from(receiverType, receiver));
		shadowOf(web).getWebChromeClient().onJsAlert(web, url, message, result);
	}

	/** What the WebView does for the page: a GET, or the form's POST when form is given. */
	private static String http(String url, String form) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		if (form != null) {
			// Turning on output makes HttpURLConnection send a POST; the form goes as UTF-8 bytes
			// with no content type set.
			conn.setDoOutput(true);
			try (OutputStream out = conn.getOutputStream()) {
				out.write(form.getBytes(StandardCharsets.UTF_8));
			}
		}
		// An error status makes getInputStream throw, so a failing server fails the test here.
		try (InputStream in = conn.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}
}
