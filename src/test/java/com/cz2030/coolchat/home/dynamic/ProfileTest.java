/*
 * Drives the app under Robolectric through DynamicSteps' helpers, with two backend users, me and
 * friend, set up before each test by users(). Each test opens my space with discover(0) and acts
 * on it through host clicks. After every step that starts work it calls host.run(), then checks
 * both the screen and the backend. The profile test sends a tap on a post's avatar either to my
 * own information or to the poster's, and from there into the poster's space. The cover tests
 * change my space's cover to a preset or to a photo picked from MediaStoreProvider, and read the
 * result back through cover().
 */
package com.cz2030.coolchat.home.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.home.dynamic.activity.BackgroundSelectActivity;
import com.cz2030.coolchat.home.dynamic.activity.FriendDynamicActivity;
import com.cz2030.coolchat.home.nearby.activity.OtherInformationActivity;
import com.cz2030.coolchat.home.personalhomepage.activity.MyInformationActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;

/** Posters' profiles, another user's posts, and my space's cover. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends DynamicSteps {
	@Override
	int code() {
		return 60;
	}

	@Before
	public void setUp() {
		users();
	}

	/**
	 * Reads my cover's image URL from the backend with the same type "3" the tests use when saving
	 * covers, so assertions check what was stored rather than what the screen shows.
	 */
	private String cover() {
		return me.post("User/getUserBgImg", "userId", me.userId, "type", "3").getJSONObject("dataObject").getString("img");
	}

	/** Opens a friend's space from their post's profile: it shows their posts and their own cover, not mine. */
	@Test
	public void postersProfileLeadsToTheirPosts() {
		// Friend's cover is a 40-pixel-wide PNG and mine is a preset URL, so the bitmap width
		// checked at the end tells which cover the friend's space loaded.
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		friend.post("User/saveUserBgImg", "userId", friend.userId, "type", "3", "img", Backend.upload("cover.png", png.toByteArray()));
		me.post("User/saveUserBgImg", "userId", me.userId, "type", "3", "img", "http://media.app.example/presets/space2.png");
		friend.publish("theirs 1", "");
		me.publish("mine", "");
		friend.publish("theirs 2", "");
		discover(0);
		// Kept so the test can check that backing out of my own information returns to this same
		// space instance, not a new one.
		Activity space = host.current;
		post("mine").findViewById(R.id.headerImage).performClick();
		host.run();
		assertEquals(MyInformationActivity.class, host.current.getClass());
		host.current.onBackPressed();
		host.run();
		assertEquals(space, host.current);
		post("theirs 2").findViewById(R.id.headerImage).performClick();
		host.run();
		assertEquals(OtherInformationActivity.class, host.current.getClass());
		// The first row of the poster's information list is the way into their space.
		ListView info = host.find(R.id.info_listview);
		info.getChildAt(0).findViewById(R.id.info_describe).performClick();
		host.run();
		assertEquals(FriendDynamicActivity.class, host.current.getClass());
		assertEquals("Fang", text(R.id.myinfo_nickname));
		// Of the three posts only friend's two are listed, and delete stays hidden on them.
		assertEquals(2, posts());
		assertEquals(View.GONE, post("theirs 1").findViewById(R.id.delete_dongtai).getVisibility());
		assertEquals(40, ((BitmapDrawable) ((ImageView) host.find(R.id.iv_cover)).getDrawable()).getBitmap().getWidth());
	}

	@Test
	public void changeCoverToAPreset() {
		discover(0);
		host.click(R.id.iv_cover);
		host.run();
		assertEquals(BackgroundSelectActivity.class, host.current.getClass());
		GridView presets = host.find(R.id.gv_background);
		// There are two presets; tapping position 1, the second, must store the same preset URL
		// the first test saves for me.
		assertEquals(2, presets.getAdapter().getCount());
		presets.performItemClick(presets.getChildAt(1), 1, 1);
		host.run();
		assertEquals(host.app.getString(R.string.submit_info_success), toast());
		assertEquals("http://media.app.example/presets/space2.png", cover());
	}

	@Test
	public void changeCoverToMyOwnPhoto() throws Exception {
		// The provider's list is static, so clearing it first keeps images added by an earlier
		// test out of the picker.
		MediaStoreProvider.images.clear();
		MediaStoreProvider.add(new File(host.app.getCacheDir(), "DCIM"), "Camera", "cover.jpg");
		// Opening and closing the stream at once leaves empty.jpg with zero bytes.
		new java.io.FileOutputStream(MediaStoreProvider.add(new File(host.app.getCacheDir(), "DCIM"), "Camera", "empty.jpg")).close();
		// Registers the provider under the "media" authority that MediaStore's content URIs use,
		// so the picked URIs resolve to these files.
		Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
		discover(0);
		host.click(R.id.iv_cover);
		host.run();
		Activity select = host.current;
		host.click(R.id.btn_upload_background);
		Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		// an empty file fails to upload: the failure shows and a next pick still uploads
		String before = cover();
		// Id 2 is the pick expected to fail and id 1 the one expected to upload; each result
		// answers the pick intent that the upload button starts on the select activity.
		shadowOf(select).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 2)));
		host.run();
		assertEquals(host.app.getString(R.string.submit_info_fail), toast());
		assertEquals(before, cover());
		shadowOf(select).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1)));
		host.run();
		// After the good pick the cover is an uploaded URL and not any preset.
		assertTrue(cover(), cover().startsWith("http://"));
		assertTrue(cover(), !cover().contains("presets"));
	}
}
