/*
 * Tests the me tab: profile editing, avatars taken by camera or picked from the gallery and
 * uploaded to the image store, and profile backgrounds from presets or uploads. meTab registers an
 * account, logs in and opens the tab. pick chooses an entry from one of the profile's list
 * dialogs.
 */
package com.cz2030.coolchat.home.personalhomepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.widget.AdapterView;
import org.robolectric.Robolectric;
import android.widget.ListView;
import org.robolectric.shadows.ShadowToast;
import com.cz2030.coolchat.home.personalhomepage.fragment.AllSettingFragment;
import com.cz2030.coolchat.widget.WheelView;
import java.util.Calendar;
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

	/**
	 * Clicks the field, picks the row at `position` in the newest dialog, and confirms. No run()
	 * is needed between picks.
	 */
	private void pick(int field, int position) {
		host.click(field);
		Dialog dialog = ShadowDialog.getLatestDialog();
		ListView list = dialog.findViewById(R.id.dialog_listview);
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		dialog.findViewById(R.id.btn_myinfo_sure).performClick();
	}

	@Test
	public void myNameOnTheMeTabAndEditedInformationSavedToMyProfile() {
		meTab("Profile", "13170000002");
		assertTrue(host.screen(), host.screen().startsWith("[MainActivity] | Profile | 功能权限"));
		host.click(R.id.ll_my_info).run();
		// A new account shows male and age 36 until it is edited.
		assertTrue(host.screen(), host.screen().startsWith("[MyInformationActivity] | Back | Edit | Profile | 13170000002 | 男 | 36岁"));
		host.click(R.id.btn_edit_info).run();
		// The positions map to the values asserted below: sex 2 gives 女, nation 3 gives 回族,
		// religion 1 gives 佛教, job 4 gives 公务员, and affection 2 gives 已订婚.
		pick(R.id.tv_degree, 2);
		pick(R.id.tv_sex, 2);
		pick(R.id.tv_nation, 3);
		pick(R.id.tv_religion, 1);
		pick(R.id.tv_whatjob, 4);
		pick(R.id.tv_affectinonstate, 2);
		host.click(R.id.tv_birthday);
		Dialog birth = ShadowDialog.getLatestDialog();
		((WheelView) birth.findViewById(R.id.wv_birth_year)).setCurrentItem(Calendar.getInstance().get(Calendar.YEAR) - 2000);
		birth.findViewById(R.id.btn_myinfo_sure).performClick();
		// An empty height is refused with the height_baseline toast and nothing is saved.
		host.type(R.id.et_height, "").click(R.id.submit);
		assertEquals(host.app.getString(R.string.height_baseline), ShadowToast.getTextOfLatestToast());
		host.type(R.id.et_height, "176").click(R.id.submit).run();
		String shown = host.screen();
		assertTrue(shown, shown.startsWith("[MyInformationActivity] | Back | Edit | Profile | 13170000002 | 女 | "
				+ (Calendar.getInstance().get(Calendar.YEAR) - 2000) + "岁"));
		// Weight stays at its default of 0kg. 龙 is the sign shown for the chosen birth year.
		assertTrue(shown, shown.contains("| 176cm | 0kg | 龙 | 回族 | 佛教 |") && shown.contains("职业 | 公务员")
				&& shown.contains("情感状态 | 已订婚"));
		// The me tab's static name view still shows the nickname after the edit.
		assertEquals("Profile", AllSettingFragment.infoName.getText().toString());
	}

	@Test
	public void cameraOrGalleryPictureBecomesMyAvatarOnTheImageStore() throws Exception {
		Activity main = meTab("Avatar", "13170000003");
		host.click(R.id.iv_info_icon);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_take_photo).performClick();
		ShadowActivity.IntentForResult camera = shadowOf(main).getNextStartedActivityForResult();
		assertEquals("android.media.action.IMAGE_CAPTURE", camera.intent.getAction());
		Bitmap thumb = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
		thumb.eraseColor(Color.RED);
		// Returns a 60×40 red bitmap in the "data" extra as the camera result. The app uploads it
		// and saves the URL as PHOTO.
		shadowOf(main).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("data", thumb));
		host.run();
		String photo = PreferenceUtil.getString(main, PreferenceModel.PHOTO, "");
		assertTrue(photo, photo.startsWith("http://images.cdn.example/files/"));
		// The stored URL with "/100" appended must answer HTTP 200.
		HttpURLConnection stored = (HttpURLConnection) new URL(photo + "/100").openConnection();
		assertEquals(200, stored.getResponseCode());

		Robolectric.setupContentProvider(AlbumTest.Gallery.class, "media");
		host.click(R.id.iv_info_icon);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_pick_photo).performClick();
		ShadowActivity.IntentForResult gallery = shadowOf(main).getNextStartedActivityForResult();
		// Gallery picture 2 becomes the avatar and must get a different URL from the camera
		// picture.
		shadowOf(main).receiveResult(gallery.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/2")));
		host.run();
		String picked = PreferenceUtil.getString(main, PreferenceModel.PHOTO, "");
		assertTrue(picked, picked.startsWith("http://images.cdn.example/files/") && !picked.equals(photo));
	}

	@Test
	public void profileBackgroundChosenFromThePresetsOrUploaded() throws Exception {
		meTab("Backdrop", "13170000004");
		host.click(R.id.ll_my_info).run();
		host.click(R.id.bg_image).run();
		AdapterView<?> presets = host.find(R.id.gv_background);
		presets.performItemClick(null, 0, 0);
		host.run();
		// Form for reading the saved profile background, using type=1.
		String form = "userId=" + PreferenceUtil.getString(host.app, PreferenceModel.USERID, "") + "&type=1";
		String saved = "User/getUserBgImg?token=" + PreferenceUtil.getString(host.app, PreferenceModel.TOKEN, "");
		String preset = AlbumTest.call(saved, form).getJSONObject("dataObject").getString("bgImages");
		assertTrue(preset, preset.startsWith("http://media.app.example/presets/"));
		Robolectric.setupContentProvider(AlbumTest.Gallery.class, "media");
		host.click(R.id.btn_upload_background);
		ShadowActivity.IntentForResult pick = shadowOf(host.current).getNextStartedActivityForResult();
		// Uploads gallery picture 1, after which the saved background must be a files/N.jpg URL.
		shadowOf(host.current).receiveResult(pick.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/1")));
		host.run();
		String uploaded = AlbumTest.call(saved, form).getJSONObject("dataObject").getString("bgImages");
		assertTrue(uploaded, uploaded.matches("http://media.app.example/files/\\d+.jpg"));
	}
}
