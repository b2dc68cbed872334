/*
 * Checks that scanning a friend's QR code opens that friend's profile screen. cameraSees renders
 * text as a QR image into a temporary PNG and names it in a system property that is read as the
 * camera frame. The test then logs in, opens the scanner from the add popup and calls the preview
 * surface callbacks by hand. It waits until the profile screen appears and checks that it carries
 * the scanned user's nickname. Before this, the second account is logged in once over HTTP so that
 * it can be found.
 */
package com.cz2030.coolchat.home.conversationlist.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.cz2030.coolchat.AppHost;
import com.cz2030.coolchat.R;
import com.cz2030.coolchat.home.contactlist.activity.SearchFriendInfo;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class SweepActivityTest {

	/** The camera's frame: a picture of the QR code for text. */
	static void cameraSees(String text) throws Exception {
		// Each module of the 300 by 300 matrix becomes one pixel below: black (0) when set, white
		// (0xFFFFFF) when clear.
		BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
		BufferedImage image = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 300; x++) {
			for (int y = 0; y < 300; y++) image.setRGB(x, y, matrix.get(x, y) ? 0 : 0xFFFFFF);
		}
		File frame = File.createTempFile("frame", ".png");
		// The file must outlive this method because the property points at it; it is removed when
		// the JVM exits.
		frame.deleteOnExit();
		ImageIO.write(image, "png", frame);
		System.setProperty("stub.camera.frame", frame.getPath());
	}

	@Test
	public void scanningAFriendsCodeOpensHisPage() throws Exception {
		AppHost.register("Dan", "13120000201", "secret1");
		AppHost.register("Eve", "13120000202", "secret1");
		// Eve has signed in once on her phone, so her account can be found
		HttpURLConnection conn = (HttpURLConnection) new URL("http://www.app.example/User/LoginCheck").openConnection();
		conn.setDoOutput(true);
		try (OutputStream out = conn.getOutputStream()) {
			out.write("UserName=13120000202&password=secret1".getBytes(StandardCharsets.UTF_8));
		}
		// Opening the response stream completes the request; its body is not needed.
		conn.getInputStream().close();
		cameraSees("chatuser/13120000202");

		AppHost host = new AppHost();
		// the phone is on silent, so the scanner does not beep
		((AudioManager) host.app.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_SILENT);
		host.login("13120000201", "secret1");
		host.click(R.id.add_pop).run();
		shadowOf(host.app).getLatestPopupWindow().getContentView().findViewById(R.id.sweep).performClick();
		host.until(() -> host.current instanceof SweepActivity);
		assertEquals(SweepActivity.class, host.current.getClass());
		// the device makes the preview surface
		SurfaceView preview = host.find(R.id.preview_view);
		// Robolectric's fake holder creates no surface by itself, so each registered callback is
		// called here, as the device would do after creating the preview.
		for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(preview.getHolder());
		}
		host.until(() -> host.current instanceof SearchFriendInfo);
		assertEquals(SearchFriendInfo.class, host.current.getClass());
		assertEquals("Eve", host.current.getIntent().getStringExtra("nickname"));
	}
}
