/*
 * Tests the collections list: items are seeded on the server, then listed, opened, forwarded and
 * searched. A second test picks a collection from a chat and sends it as a text message. Both
 * tests seed through AlbumTest's HTTP helpers before logging in through the app.
 */
package com.cz2030.coolchat.home.personalhomepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSONObject;
import com.cz2030.coolchat.AppHost;
import com.cz2030.coolchat.R;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import com.cz2030.coolchat.home.conversationlist.activity.ChatActivity;
import com.cz2030.coolchat.home.conversationlist.fragment.ChatFragment;
import com.cz2030.coolchat.model.UserDetailModel;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.cz2030.coolchat.home.conversationlist.activity.ForwardMessageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CollectionTest {
	private final AppHost host = new AppHost();

	@Test
	public void collectionsListedOpenedForwardedAndSearched() throws Exception {
		AppHost.register("Keeper", "13170000030", "secret1");
		JSONObject me = AlbumTest.signIn("13170000030");
		String saved = "Collection/saveCollection?token=" + me.getString("token");
		// Four collections of types 4, 1, 2 and 4. The list shows them newest first.
		AlbumTest.call(saved, "type=4&content=memo&fromUserId=" + me.getString("userId"));
		AlbumTest.call(saved, "type=1&content=Hello+World&fromUserId=" + me.getString("userId"));
		AlbumTest.call(saved, "type=2&content=http://images.cdn.example/files/none.jpg&fromUserId=" + me.getString("userId"));
		AlbumTest.call(saved, "type=4&content=a+long+note&fromUserId=" + me.getString("userId"));
		host.login("13170000030", "secret1");
		host.click(R.id.btn_setting).run();
		AdapterView<?> rows = host.find(R.id.lv_all_setting);
		rows.performItemClick(null, 3, 3);
		host.run();
		// Text previews show up to ten characters and then "...", so "memo" appears as "memo...".
		// The image item shows only its owner and time.
		assertTrue(host.screen(), host.screen().matches("\\[MyCollectionActivity\\] \\| Back \\| Search \\| Keeper \\| a long not.* \\| Keeper \\| [-0-9: ]+ \\| Keeper \\| Hello Worl.* \\| Keeper \\| memo\\.\\.\\. \\| [-0-9: ]+"));
		AdapterView<?> list = host.find(R.id.lv_collection);
		// Position 1 is the image collection, second newest.
		list.performItemClick(null, 1, 1);
		host.run();
		host.click(R.id.iv_image_content);
		// Tapping the image opens an enlarged dialog, and tapping that image closes it.
		Dialog big = ShadowDialog.getLatestDialog();
		assertTrue(big.isShowing());
		big.findViewById(R.id.iv_imageee).performClick();
		assertFalse(big.isShowing());
		host.click(R.id.iv_relay).run();
		assertEquals(ForwardMessageActivity.class, host.current.getClass());
		// Forwarding passes the collection's type, 2, and its content URL on to
		// ForwardMessageActivity.
		assertEquals(2, host.current.getIntent().getIntExtra("type", 0));
		assertEquals("http://images.cdn.example/files/none.jpg", host.current.getIntent().getStringExtra("content"));

		host.current.finish();
		host.run();
		// Two finishes return to the collections list, which carries the search button.
		host.current.finish();
		host.run();
		host.click(R.id.btn_search_collection).run();
		// "hello" matches "Hello World", so the search ignores case.
		host.type(R.id.et_search, "hello").run();
		assertTrue(host.screen(), host.screen().matches("\\[CollectionSearchActivity\\] \\| hello \\| Cancel \\| Keeper \\| Hello World \\| [-0-9: ]+"));
		host.type(R.id.et_search, "zzz").run();
		assertTrue(host.find(R.id.ll_no_result).isShown());
	}

	@Test
	public void collectionPickedInAChatIsSentOverMyChosenChatBackground() throws Exception {
		AppHost.register("Picker", "13170000031", "secret1");
		AppHost.register("Pal", "13170000032", "secret1");
		JSONObject me = AlbumTest.signIn("13170000031"), pal = AlbumTest.signIn("13170000032");
		AlbumTest.call("Collection/saveCollection?token=" + me.getString("token"),
				"type=1&content=see+you+at+noon&fromUserId=" + me.getString("userId"));
		host.login("13170000031", "secret1");
		host.click(R.id.btn_setting).run();
		((AdapterView<?>) host.find(R.id.lv_all_setting)).performItemClick(null, 7, 7);
		host.run();
		((AdapterView<?>) host.find(R.id.lv_app_settings)).performItemClick(null, 1, 1);
		host.run();
		((AdapterView<?>) host.find(R.id.gv_background)).performItemClick(null, 0, 0);
		host.run();
		// The model is built the way the conversation list passes it to ChatActivity.
		UserDetailModel friend = new UserDetailModel();
		friend.setUserId(pal.getString("userId"));
		friend.setNickName("Pal");
		// a chat with the friend, as the conversation list opens it
		host.start(new Intent(host.app, ChatActivity.class).putExtra("model", friend));
		host.run();
		assertTrue(ChatFragment.chatBackground.getDrawable() instanceof BitmapDrawable);
		((AdapterView<?>) host.find(R.id.extend_menu)).performItemClick(null, 7, 7);
		host.run();
		assertTrue(host.current.getIntent().getBooleanExtra("fromChat", false));
		((AdapterView<?>) host.find(R.id.lv_collection)).performItemClick(null, 0, 0);
		host.run();
		assertEquals(ChatActivity.class, host.current.getClass());
		// Fetches the chat with Pal, creating it if needed, and reads the last message.
		EMMessage sent = EMClient.getInstance().chatManager().getConversation(pal.getString("userId"),
				EMConversation.EMConversationType.Chat, true).getLastMessage();
		assertEquals("see you at noon", ((EMTextMessageBody) sent.getBody()).getMessage());
	}
}
