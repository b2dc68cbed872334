/*
 * Tests the photo albums: another user's albums, whose visibility depends on friendship or a
 * question, and the full life of one's own album. Gallery serves two generated JPEG pictures under
 * the "media" authority for the upload and cover steps. call, get and signIn reach the server over
 * HTTP, both to seed data and to check what the app saved. login, item and popup drive the UI
 * through AppHost.
 */
package com.cz2030.coolchat.home.personalhomepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.cz2030.coolchat.AppHost;
import com.cz2030.coolchat.R;
import com.cz2030.coolchat.model.PreferenceModel;
import com.cz2030.coolchat.util.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;

import com.cz2030.coolchat.home.dynamic.activity.FriendDynamicActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class AlbumTest {
	private final AppHost host = new AppHost();

	/** The device's gallery: two pictures in the "Camera" folder (content://media/external/images/media[/1|2]). */
	public static class Gallery extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor rows = new MatrixCursor(projection);
			if (!uri.toString().contains("images/media")) return rows;
			for (int i = 1; i <= 2; i++) {
				// A numeric last segment selects a single picture: for …/media/2, i=1 is skipped
				// and only pic2 is returned. Any other URI returns both.
				if (uri.getLastPathSegment().matches("\\d+") && !uri.getLastPathSegment().equals("" + i)) continue;
				// The file is written again on every query, into the cache dir.
				File file = new File(getContext().getCacheDir(), "pic" + i + ".jpg");
				try (FileOutputStream out = new FileOutputStream(file)) {
					// Picture 1 is 80×60 blue and picture 2 is 160×60 green, so the two uploads
					// differ.
					Bitmap picture = Bitmap.createBitmap(80 * i, 60, Bitmap.Config.ARGB_8888);
					picture.eraseColor(i == 1 ? Color.BLUE : Color.GREEN);
					picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
				} catch (Exception e) {
					throw new IllegalStateException(e);
				}
				MatrixCursor.RowBuilder row = rows.newRow();
				for (String column : projection) {
					// _data maps to the file path, _display_name to the file name,
					// bucket_display_name to "Camera", and any other column, such as _id, to the
					// index as a string.
					row.add(column.equals("_data") ? file.getPath() : column.equals("_display_name") ? file.getName()
							: column.equals("bucket_display_name") ? "Camera" : String.valueOf(i));
				}
			}
			return rows;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/**
	 * Registers, logs in, opens the me tab, and returns the activity that host.run reports.
	 */
	private Activity login(String nick, String mobile) {
		AppHost.register(nick, mobile, "secret1");
		host.login(mobile, "secret1");
		host.click(R.id.btn_setting);
		return host.run();
	}

	private void item(int listId, int position) {
		AdapterView<?> list = host.find(listId);
		// Builds a fresh cell from the adapter. A cell with its own click listener is clicked
		// directly; otherwise the click goes through the list's item click.
		View cell = list.getAdapter().getView(position, null, list);
		if (cell.hasOnClickListeners()) cell.performClick();
		else list.performItemClick(cell, position, position);
		host.run();
	}

	private View popup(String field) throws Exception {
		// Reads the current activity's private PopupWindow field by name. Renaming that field
		// breaks the lookup with NoSuchFieldException.
		Field f = host.current.getClass().getDeclaredField(field);
		f.setAccessible(true);
		return ((PopupWindow) f.get(host.current)).getContentView();
	}

	/** Posts a form to the stand-in server as the app does; returns its envelope. */
	static JSONObject call(String path, String form) throws Exception {
		// The form is sent as-is with no encoding, so callers must pre-encode values: "Pet%3F" is
		// "Pet?", and "+" stands for a space.
		HttpURLConnection conn = (HttpURLConnection) new URL("http://api.example/" + path).openConnection();
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		try (OutputStream out = conn.getOutputStream()) {
			out.write(form.getBytes(StandardCharsets.UTF_8));
		}
		try (InputStream in = conn.getInputStream()) {
			return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
	}

	static String get(String url) throws Exception {
		try (InputStream in = new URL(url).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	static JSONObject signIn(String mobile) throws Exception {
		// Returns the dataObject of the login envelope, which holds userId and token.
		return call("User/LoginCheck", "UserName=" + mobile + "&password=secret1").getJSONObject("dataObject");
	}

	@Test
	public void anotherUsersAlbumsShowFriendsOnlyToFriendsAndOpenOnTheRightAnswer() throws Exception {
		AppHost.register("Owner", "13170000021", "secret1");
		AppHost.register("Viewer", "13170000022", "secret1");
		JSONObject owner = signIn("13170000021"), viewer = signIn("13170000022");
		String ownerToken = "?token=" + owner.getString("token");
		// Pairs an album name with its howPublic code. Each album gets the same question "Pet?"
		// with answer "cat", and one photo.
		String[][] albums = { { "Open", "1" }, { "Friends", "2" }, { "Secret", "3" }, { "Quiz", "4" } };
		for (String[] a : albums) {
			int id = call("Photo/savePhotoAlbum" + ownerToken, "name=" + a[0] + "&howPublic=" + a[1]
					+ "&question=Pet%3F&answer=cat&userId=" + owner.getString("userId")).getJSONObject("dataObject").getIntValue("id");
			call("Photo/savePhoto" + ownerToken, "albumId=" + id + "&imgs=http://images.cdn.example/files/" + a[0] + ".jpg");
		}
		host.login("13170000022", "secret1");
		// the owner's dynamics page, as FriendDynamicClickListener opens it from the owner's profile
		host.start(new Intent(host.app, FriendDynamicActivity.class).putExtra("otherinformation", 1)
				.putExtra("otheruserid", owner.getString("userId")));
		host.run();
		host.click(R.id.ll_album);
		host.run();
		// Before the two are friends, the viewer sees only Quiz and Open, each holding one photo.
		// Friends and Secret are hidden.
		assertTrue(host.screen(), host.screen().matches("\\[OtherAlbumActivity\\] \\| Back \\| Quiz \\| 1 \\| Open \\| 1"));
		// Position 0 is Quiz. A wrong answer toasts and stays; the right answer opens its photos.
		item(R.id.gv_photo, 0);
		host.type(R.id.et_input_answer, "dog").click(R.id.ll_finish).run();
		assertEquals("答案不正确", ShadowToast.getTextOfLatestToast());
		host.type(R.id.et_input_answer, "cat").click(R.id.ll_finish).run();
		assertTrue(host.screen(), host.screen().startsWith("[MyAlbumShowPhotosActivity] | Back | Quiz"));

		call("Friends/Apply?token=" + viewer.getString("token"), "FriendId=" + owner.getString("userId"));
		call("Friends/Accept" + ownerToken, "FriendId=" + viewer.getString("userId"));
		// Closing the photos screen returns to the album list, which now also shows the Friends
		// album, while Secret still stays hidden.
		host.current.finish();
		host.run();
		assertTrue(host.screen(), host.screen().matches("\\[OtherAlbumActivity\\] \\| Back \\| Quiz \\| 1 \\| Friend.* \\| 1 \\| Open \\| 1"));
	}

	@Test
	public void myAlbumCreatedWithAQuestionFilledEditedAndDeleted() throws Exception {
		Robolectric.setupContentProvider(Gallery.class, "media");
		login("Albums", "13170000010");
		item(R.id.lv_all_setting, 2);
		// Position 0 of the album grid is the cell that creates a new album.
		item(R.id.gv_photo, 0);
		host.type(R.id.et_input_name, "Trip").click(R.id.rl_who_can_see).run();
		// Saving a question with no answer toasts and keeps the question panel open, as the next
		// two lines check.
		host.click(R.id.tv_question).type(R.id.et_input_question, "Colour?").click(R.id.tv_save);
		assertTrue(host.find(R.id.ll_set_question).isShown());
		assertEquals("问题和答案都要填写", ShadowToast.getTextOfLatestToast());
		host.type(R.id.et_input_answer, "blue").click(R.id.tv_save);
		host.current.onBackPressed();
		host.run();
		host.click(R.id.tv_new).run();
		// The list shows the visibility label, the name, and a photo count of 0.
		assertEquals("[MyAlbumActivity] | Back | 回答问题可见 | Trip | 0", host.screen());

		// Position 1 is now the new album, since position 0 stays the create cell.
		item(R.id.gv_photo, 1);
		host.click(R.id.iv_show_more);
		popup("morePopup").findViewById(R.id.iv_upload_photos).performClick();
		host.run();
		AdapterView<?> gallery = host.find(R.id.gv_browse_allphoto);
		// Toggles both gallery pictures for upload.
		for (int i = 0; i < 2; i++) gallery.getAdapter().getView(i, null, gallery).findViewById(R.id.toggle_button).performClick();
		host.click(R.id.browse_allphoto_ok).run();
		host.click(R.id.rl_choose_quality).run();
		host.click(R.id.rl_wrap_original).run();
		assertEquals("[UploadPhotosActivity] | Cancel | Upload | 原图", host.screen());
		host.click(R.id.tv_finished).run();
		// Both pictures were uploaded, so the count is 2.
		assertEquals("[MyAlbumActivity] | Back | 回答问题可见 | Trip | 2", host.screen());

		item(R.id.gv_photo, 1);
		host.click(R.id.iv_show_more);
		popup("morePopup").findViewById(R.id.iv_edit_album).performClick();
		host.run();
		host.type(R.id.et_input_name, "Trip 2").click(R.id.rl_who_can_see).run();
		host.click(R.id.tv_friends);
		host.current.onBackPressed();
		host.run();
		// Opens the cover picker and picks the photo at position 1 as the new cover.
		host.click(R.id.rl_change_cover).run();
		item(R.id.gv_photos, 1);
		host.click(R.id.tv_save).run();
		assertEquals("[MyAlbumActivity] | Back | 仅好友可见 | Trip 2 | 2", host.screen());
		// URL template for a query, filled with a method and an id; "1/20" follows the method and
		// id in the path.
		String query = "http://api.example/Photo/%s/%s/1/20?token=" + PreferenceUtil.getString(host.app, PreferenceModel.TOKEN, "");
		JSONObject album = JSON.parseObject(get(String.format(query, "queryUserPhotoAlbum",
				PreferenceUtil.getString(host.app, PreferenceModel.USERID, "")))).getJSONArray("dataObject").getJSONObject(0);
		JSONObject older = JSON.parseObject(get(String.format(query, "queryAlbumPhoto", album.getString("id"))))
				.getJSONArray("dataObject").getJSONObject(1);
		// The cover must be the photo at index 1 in the album's photo list as the server returns
		// it.
		assertEquals(older.getString("img"), album.getString("coverImg"));

		item(R.id.gv_photo, 1);
		host.click(R.id.iv_delete_photos);
		// In delete mode, selects the first photo and deletes it, which leaves one.
		item(R.id.gv_all_photos, 0);
		host.click(R.id.tv_delete).run();
		host.current.finish();
		host.run();
		assertEquals("[MyAlbumActivity] | Back | 仅好友可见 | Trip 2 | 1", host.screen());

		item(R.id.gv_photo, 1);
		host.click(R.id.iv_show_more);
		popup("morePopup").findViewById(R.id.iv_edit_album).performClick();
		host.run();
		host.click(R.id.rl_delete_album);
		// Confirms deleting the album, after which the list shows no albums.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		host.run();
		assertEquals("[MyAlbumActivity] | Back", host.screen());
	}
}
