/*
 * Tests settings reached from the me tab: VIP packages and the blind-date profile, feedback, chat
 * background, version check, language, and logging out. open registers an account with its own
 * mobile number, logs in and opens one row of the settings list. item clicks list rows, and press
 * clicks a view found by its text.
 */
package com.cz2030.coolchat.home.personalhomepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import org.robolectric.shadows.ShadowDialog;
import com.cz2030.coolchat.main.MainActivity;
import com.cz2030.coolchat.welcome.activity.LoginOrRegisterActivity;
import com.cz2030.coolchat.widget.prefs.PrefsStore;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import android.widget.AdapterView;

import com.cz2030.coolchat.AppHost;
import com.cz2030.coolchat.R;
import com.cz2030.coolchat.model.PreferenceModel;
import com.cz2030.coolchat.util.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppSettingsTest {
	private final AppHost host = new AppHost();

	private void open(String mobile, int position) {
		AppHost.register("Setter", mobile, "secret1");
		host.login(mobile, "secret1");
		host.click(R.id.btn_setting).run();
		item(R.id.lv_all_setting, position);
	}

	private void item(int listId, int position) {
		AdapterView<?> list = host.find(listId);
		// Builds a fresh cell and always clicks through the list's item click, even when the cell
		// has its own listener.
		View cell = list.getAdapter().getView(position, null, list);
		list.performItemClick(cell, position, position);
		host.run();
	}

	/** Clicks the view showing text in the tree under root. */
	static boolean press(View root, String text) {
		// Searches depth-first and stops at the first TextView, or subclass such as Button, whose
		// text matches exactly. It returns true even when performClick reports no listener.
		if (root instanceof android.widget.TextView && text.equals(((android.widget.TextView) root).getText().toString())) {
			return root.performClick() || true;
		}
		if (root instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
				if (press(((android.view.ViewGroup) root).getChildAt(i), text)) return true;
			}
		}
		return false;
	}

	@Test
	public void vipPackagesAndMyBlindDateProfilePublished() {
		open("13170000050", 0);
		// Row 0 opens the function page, which lists premium and life features.
		assertTrue(host.screen(), host.screen().contains("| 高级 | VIP会员 | 生活 | 相亲 |"));
		item(R.id.lv_function_1, 1);
		assertTrue(host.screen(), host.screen().contains("| 月度会员 | ￥30元/月 |") && host.screen().contains("| 年度会员 |"));
		host.current.onBackPressed();
		host.run();
		item(R.id.lv_function_2, 1);
		item(R.id.lv_blind_me, 0);
		// The age field opens a dialog. Confirming it empty toasts and keeps the dialog showing.
		Dialog age = ShadowDialog.getLatestDialog();
		// confirming the age left empty asks for a number and keeps the dialog open
		age.findViewById(R.id.btn_input_confirm).performClick();
		assertEquals("请输入有效的数字！", ShadowToast.getTextOfLatestToast());
		assertTrue(age.isShowing());
		((EditText) age.findViewById(R.id.et_blind_input)).setText("31");
		age.findViewById(R.id.btn_input_confirm).performClick();
		host.click(R.id.btn_blind_publish).run();
		assertEquals("发布信息成功！", ShadowToast.getTextOfLatestToast());
		host.current.onBackPressed();
		host.run();
		item(R.id.lv_function_2, 1);
		// Reopening the blind-date page shows the published age of 31.
		assertTrue(host.screen(), host.screen().contains("| Publish | 年龄 | 31 | 身高 |"));
	}

	@Test
	public void feedbackChatBackgroundVersionCheckLanguageAndLogOut() {
		open("13170000051", 7);
		// Row 3 of app settings is feedback. An empty submit is refused, and a successful one
		// clears the field.
		item(R.id.lv_app_settings, 3);
		host.click(R.id.btn_submit_feedback).run();
		assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
		host.type(R.id.et_feedback, "Nice app").click(R.id.btn_submit_feedback).run();
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
		assertEquals("", ((EditText) host.find(R.id.et_feedback)).getText().toString());
		host.current.onBackPressed();
		host.run();

		item(R.id.lv_app_settings, 1);
		// Preset 0 stores its URL as the chat background.
		item(R.id.gv_background, 0);
		assertEquals("http://media.app.example/presets/chat1.png", PreferenceUtil.getString(host.app, PreferenceModel.CHAT_BG_INFO, ""));
		Robolectric.setupContentProvider(AlbumTest.Gallery.class, "media");
		host.click(R.id.btn_upload_background);
		ShadowActivity.IntentForResult pick = shadowOf(host.current).getNextStartedActivityForResult();
		// Answers the image picker with gallery picture 2. The app uploads it and stores the new
		// URL.
		shadowOf(host.current).receiveResult(pick.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/2")));
		host.run();
		assertTrue(PreferenceUtil.getString(host.app, PreferenceModel.CHAT_BG_INFO, "").matches("http://media.app.example/files/\\d+.jpg"));
		host.current.onBackPressed();
		host.run();

		// Row 5 checks the version, and here the app reports no update.
		item(R.id.lv_app_settings, 5);
		assertEquals(host.app.getString(R.string.no_update), ShadowToast.getTextOfLatestToast());

		item(R.id.lv_app_settings, 0);
		// Choosing option 2 and saving switches to English and restarts at MainActivity, with "en"
		// kept in PrefsStore.
		item(R.id.lv_language, 2);
		host.click(R.id.tv_save_language).run();
		assertEquals(MainActivity.class, host.current.getClass());
		assertEquals("en", host.app.getResources().getConfiguration().locale.getLanguage());
		assertEquals("en", PrefsStore.getString("language", "zh"));

		host.click(R.id.btn_setting).run();
		item(R.id.lv_all_setting, 7);
		item(R.id.lv_app_settings, 7);
		// The token is present before logout, so the check at the end shows logout is what cleared
		// it.
		assertTrue(PreferenceUtil.getString(host.app, PreferenceModel.TOKEN, "").length() > 0);
		// Clicks the dialog's confirm button by its text "确定".
		press(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
		host.run();
		assertEquals(LoginOrRegisterActivity.class, host.current.getClass());
		assertEquals("", PreferenceUtil.getString(host.app, PreferenceModel.TOKEN, ""));
	}
}
