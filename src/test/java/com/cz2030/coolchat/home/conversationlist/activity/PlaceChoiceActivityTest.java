/*
 * Checks end to end that a place chosen on the location picker reaches a chat as a location
 * message. Two accounts are registered, and the second sends the first a location so that a
 * conversation exists; system properties set the coordinates and city the device reports. The test
 * logs in as the first user, opens that conversation, picks the third item of the chat's extra
 * menu, checks the reported place on screen, sends it and reads back the conversation's last
 * message through the chat SDK.
 */
package com.cz2030.coolchat.home.conversationlist.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.GridView;
import android.widget.ListView;

import com.cz2030.coolchat.AppHost;
import com.cz2030.coolchat.R;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMLocationMessageBody;
import com.hyphenate.chat.EMMessage;
import com.cz2030.coolchat.im.ChatSdkHelperTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlaceChoiceActivityTest {

	@Test
	public void theDevicesLocationIsPickedAndSentToTheChat() throws Exception {
		AppHost.register("Fay", "13120000301", "secret1");
		AppHost.register("Gus", "13120000302", "secret1");
		String fay = ChatSdkHelperTest.userId("13120000301"), gus = ChatSdkHelperTest.userId("13120000302");
		// The message is sent as the second user, so the first user's conversation list shows a
		// location preview, which the check after login relies on.
		ChatSdkHelperTest.asFriend(gus, () -> EMClient.getInstance().chatManager().sendMessage(EMMessage.createLocationSendMessage(39.9, 116.4, "Tiananmen", fay)));
		System.setProperty("stub.location.lat", "30.274");
		System.setProperty("stub.location.lng", "120.155");
		System.setProperty("stub.location.city", "Hangzhou");

		AppHost host = new AppHost();
		host.login("13120000301", "secret1");
		assertTrue(host.screen(), host.screen().contains("| [位置] |"));
		((ListView) host.find(R.id.listView)).performItemClick(null, 0, 0);
		host.run();
		Activity chat = host.current;
		assertEquals(ChatActivity.class, chat.getClass());
		host.click(R.id.btn_more);
		((GridView) host.find(R.id.extend_menu)).performItemClick(null, 2, 2);
		host.run();
		assertEquals(PlaceChoiceActivity.class, host.current.getClass());
		// Coordinates appear with six decimals, so 30.274 shows as 30.274000.
		assertTrue(host.screen(), host.screen().contains("Hangzhou (30.274000, 120.155000)"));

		host.click(R.id.btn_location_send).run();
		assertEquals(chat, host.current);
		EMMessage sent = EMClient.getInstance().chatManager().getConversation(gus, null).getLastMessage();
		assertEquals(EMMessage.Type.LOCATION, sent.getType());
		assertEquals(30.274, ((EMLocationMessageBody) sent.getBody()).getLatitude(), 1e-9);
		assertEquals(EMMessage.Status.SUCCESS, sent.status());
	}
}
