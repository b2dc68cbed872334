package com.cz2030.coolchat.home.personalhomepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSONObject;
import com.cz2030.coolchat.AppHost;
import com.cz2030.coolchat.R;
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
		AlbumTest.call(saved, "type=1&content=hello+world&fromUserId=" + me.getString("userId"));
		AlbumTest.call(saved, "type=2&content=http://images.cdn.example/files/none.jpg&fromUserId=" + me.getString("userId"));
		AlbumTest.call(saved, "type=4&content=a+long+note&fromUserId=" + me.getString("userId"));
		host.login("13170000030", "secret1");
		host.click(R.id.btn_setting).run();
		AdapterView<?> rows = host.find(R.id.lv_all_setting);
		rows.performItemClick(null, 3, 3);
		host.run();
		assertTrue(host.screen(), host.screen().matches("\\[MyCollectionActivity\\] \\| Back \\| Search \\| Keeper \\| a long not.* \\| Keeper \\| [-0-9: ]+ \\| Keeper \\| hello worl.*"));
		AdapterView<?> list = host.find(R.id.lv_collection);
		list.performItemClick(null, 1, 1);
		host.run();
		host.click(R.id.iv_image_content);
		Dialog big = ShadowDialog.getLatestDialog();
		assertTrue(big.isShowing());
		big.findViewById(R.id.iv_imageee).performClick();
		assertFalse(big.isShowing());
		host.click(R.id.iv_relay).run();
		assertEquals(ForwardMessageActivity.class, host.current.getClass());
		assertEquals(2, host.current.getIntent().getIntExtra("type", 0));
		assertEquals("http://images.cdn.example/files/none.jpg", host.current.getIntent().getStringExtra("content"));

		host.current.finish();
		host.run();
		host.current.finish();
		host.run();
		host.click(R.id.btn_search_collection).run();
		host.type(R.id.et_search, "hello").run();
		assertTrue(host.screen(), host.screen().matches("\\[CollectionSearchActivity\\] \\| hello \\| Cancel \\| Keeper \\| hello world \\| [-0-9: ]+"));
		host.type(R.id.et_search, "zzz").run();
		assertTrue(host.find(R.id.ll_no_result).isShown());
	}
}
