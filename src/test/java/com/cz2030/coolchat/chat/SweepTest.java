/*
 * Tests the QR scanner opened from the chats tab's "+" menu, for a user's code and for any other
 * text. showCamera draws the text as a 300 by 300 QR code with ZXing and saves it as a temporary
 * PNG. It puts that file's path in the system property stub.camera.frame, which cameraOff clears
 * after every test. scan logs in, opens the "+" popup, taps its scan item, brings up the preview
 * surface and waits until the scanner hands off to the next screen. Each test calls showCamera
 * before scan.
 */
package com.cz2030.coolchat.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManagerGlobal;

import com.alibaba.fastjson.JSONObject;
import com.cz2030.coolchat.AppHost;
import com.cz2030.coolchat.R;
import com.cz2030.coolchat.home.contactlist.activity.SearchFriendInfo;
import com.cz2030.coolchat.home.conversationlist.activity.SweepActivity;
import com.cz2030.coolchat.home.conversationlist.activity.WebViewActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.hyphenate.chat.EMClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSurfaceView;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** Scanning a QR code from the chats tab's "+" menu, with the camera stand-in's frame. */
@RunWith(RobolectricTestRunner.class)
public class SweepTest {
	@Before
	public void freshDevice() {
		// Clears any IM login left over from an earlier test in the same process.
		EMClient.getInstance().logout(true, null);
		// the phone is on silent: no beep (reading the beep's file descriptor needs java.io opened to Robolectric)
		((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_SILENT);
	}

	@After
	public void cameraOff() {
		System.clearProperty("stub.camera.frame");
	}

	/** Puts a QR code of the text in front of the camera. */
	static void showCamera(String text) throws Exception {
		// Encodes the text as a 300 by 300 module matrix, one module per image pixel below.
		BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
		BufferedImage image = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 300; x++) {
			// Set modules are drawn black (0), the rest white (0xffffff).
			for (int y = 0; y < 300; y++) image.setRGB(x, y, matrix.get(x, y) ? 0 : 0xffffff);
		}
		// A temporary file, so each run writes its own frame.
		File frame = File.createTempFile("frame", ".png");
		ImageIO.write(image, "png", frame);
		System.setProperty("stub.camera.frame", frame.getAbsolutePath());
	}

	static AppHost scan(String mobile) {
		AppHost host = new AppHost();
		host.login(mobile, ChatTest.PASSWORD);
		host.click(R.id.add_pop).run();
		WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
		// The popup is a window of its own, outside the activity's view tree, so every root view
		// is searched for the scan item.
		for (String name : windows.getViewRootNames()) {
			View sweep = windows.getRootView(name).findViewById(R.id.sweep);
			if (sweep != null) sweep.performClick();
		}
		// Waits for the scan activity to come up before touching its preview view.
		host.until(() -> host.current instanceof SweepActivity);
		// the preview surface comes up, as the device's does
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) host.find(R.id.preview_view)).getFakeSurfaceHolder();
		// Each registered callback is told the surface exists, the point at which the scanner can
		// start.
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) callback.surfaceCreated(holder);
		// The scanner leaves once it has read a code, so the next screen is already on top when
		// scan returns.
		host.until(() -> !(host.current instanceof SweepActivity));
		return host;
	}

	@Test
	public void usersCodeLeadsToAddingThem() throws Exception {
		ChatTest.account("Shen", "1313000051");
		JSONObject other = ChatTest.account("Yao", "1313000052");
		// A code of the form "chatuser/" plus a userId leads to that user's friend page.
		showCamera("chatuser/" + other.getString("userId"));
		AppHost host = scan("1313000051");
		assertEquals(SearchFriendInfo.class, host.current.getClass());
		assertEquals(true, host.screen().contains("Yao"));
	}

	@Test
	public void otherCodeOpensWebView() throws Exception {
		ChatTest.account("Lu", "1313000053");
		showCamera("http://www.app.example/");
		AppHost host = scan("1313000053");
		assertEquals(WebViewActivity.class, host.current.getClass());
		// Any other code is passed to the web view as the "result" extra, unchanged.
		assertEquals("http://www.app.example/", host.current.getIntent().getStringExtra("result"));
	}
}
