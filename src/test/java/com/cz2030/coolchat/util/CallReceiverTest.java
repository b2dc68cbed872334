package com.cz2030.coolchat.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.media.RingtoneManager;
import android.net.Uri;

import com.cz2030.coolchat.AppHost;
import com.cz2030.coolchat.R;
import com.cz2030.coolchat.home.conversationlist.activity.VoiceCallActivity;
import com.cz2030.coolchat.im.ChatSdkHelperTest;
import com.cz2030.coolchat.main.MainActivity;
import com.hyphenate.chat.EMClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class CallReceiverTest {

	@Test
	public void incomingVoiceCallRingsTheCallScreenAndIsAnsweredAndHungUp() throws Exception {
		AppHost.register("Eli", "13120000801", "secret1");
		AppHost.register("Flo", "13120000802", "secret1");
		String eli = ChatSdkHelperTest.userId("13120000801"), flo = ChatSdkHelperTest.userId("13120000802");
		AppHost host = new AppHost();
		// the phone has a ringtone the player can play
		RingtoneManager.setActualDefaultRingtoneUri(host.app, RingtoneManager.TYPE_RINGTONE,
				Uri.parse("android.resource://" + host.app.getPackageName() + "/" + R.raw.beep));
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		host.login("13120000801", "secret1");
		// Flo calls Eli from her phone
		ChatSdkHelperTest.asFriend(flo, () -> {
			try {
				EMClient.getInstance().callManager().makeVoiceCall(eli);
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});
		EMClient.getInstance().login(eli, "secret1", ChatSdkHelperTest.NONE);
		host.run();
		assertEquals(VoiceCallActivity.class, host.current.getClass());
		assertEquals(flo, host.current.getIntent().getStringExtra("username"));
		assertTrue(host.screen(), host.screen().contains("| Flo |"));
		host.click(R.id.btn_answer_call).run();
		assertTrue(host.screen(), host.screen().contains("| 通话中 |"));
		host.click(R.id.btn_hangup_call).run();
		assertEquals(MainActivity.class, host.current.getClass());
	}
}
