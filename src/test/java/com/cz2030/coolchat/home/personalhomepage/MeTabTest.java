package com.cz2030.coolchat.home.personalhomepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.cz2030.coolchat.AppHost;
import com.cz2030.coolchat.R;
import com.cz2030.coolchat.model.PreferenceModel;
import com.cz2030.coolchat.util.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;

@RunWith(RobolectricTestRunner.class)
public class MeTabTest {
	private final AppHost host = new AppHost();

	/** Registers an account, logs in through the app and opens the "me" tab. */
	private Activity meTab(String nick, String mobile) {
		AppHost.register(nick, mobile, "secret1");
		host.login(mobile, "secret1");
		host.click(R.id.btn_setting);
		return host.run();
	}

	@Test
	public void cameraPictureBecomesMyAvatarOnTheImageStore() throws Exception {
		Activity main = meTab("Avatar", "13170000003");
		host.click(R.id.iv_info_icon);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_take_photo).performClick();
		ShadowActivity.IntentForResult camera = shadowOf(main).getNextStartedActivityForResult();
		assertEquals("android.media.action.IMAGE_CAPTURE", camera.intent.getAction());
		Bitmap thumb = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
		thumb.eraseColor(Color.RED);
		shadowOf(main).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("data", thumb));
		host.run();
		String photo = PreferenceUtil.getString(main, PreferenceModel.PHOTO, "");
		assertTrue(photo, photo.startsWith("http://images.cdn.example/files/"));
		HttpURLConnection stored = (HttpURLConnection) new URL(photo + "/100").openConnection();
		assertEquals(200, stored.getResponseCode());
	}
}
