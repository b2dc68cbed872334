/*
 * Checks that the avatar on the "me" tab is a thumbnail of the user's photo. The test logs in over
 * plain HTTP with post to get a token, sets a photo through the upload endpoint as another device
 * would, then logs in through the app and measures the avatar bitmap.
 */
package com.cz2030.coolchat.util;

import static org.junit.Assert.assertEquals;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.cz2030.coolchat.AppHost;
import com.cz2030.coolchat.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class ImageUrlUtilTest {

	/**
	 * Sends the form as a UTF-8 body; setDoOutput makes HttpURLConnection use POST. Values are not
	 * URL-encoded here, so they must not contain & or =.
	 */
	static String post(String path, String form) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL("http://www.app.example/" + path).openConnection();
		conn.setDoOutput(true);
		try (OutputStream out = conn.getOutputStream()) {
			out.write(form.getBytes(StandardCharsets.UTF_8));
		}
		// The response body is returned as text for the caller to parse as JSON.
		try (InputStream in = conn.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	@Test
	public void avatarIsFetchedAsTheHostsThumbnailOfThePhoto() throws Exception {
		AppHost.register("Lea", "13120000701", "secret1");
		// Lea set a 480x270 photo as her avatar on another phone
		String token = JSON.parseObject(post("User/LoginCheck", "UserName=13120000701&password=secret1"))
				.getJSONObject("dataObject").getString("token");
		post("User/UploadPhoto", "token=" + token + "&Photo=http://images.cdn.example/presets/profile1.png");
		AppHost host = new AppHost();
		host.login("13120000701", "secret1");
		host.click(R.id.btn_setting).run();
		BitmapDrawable avatar = (BitmapDrawable) ((ImageView) host.find(R.id.iv_info_icon)).getDrawable();
		// A 480x270 photo scaled to 100 pixels wide keeps its ratio: 270 × 100 / 480 = 56.25,
		// which becomes 56.
		assertEquals(100, avatar.getBitmap().getWidth());
		assertEquals(56, avatar.getBitmap().getHeight());
	}
}
