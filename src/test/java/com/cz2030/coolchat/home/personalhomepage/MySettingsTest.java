/*
 * Exercises rows of the settings list on the "me" tab: each test registers and logs in its own
 * account through open, taps one row by position and checks the screen it leads to. The QR code
 * test reads the image's pixels and decodes them with ZXing to compare them with the account. The
 * real-name test submits a refused ID number, then an accepted one, and reopens the row to see the
 * stored, masked record. The wallet test checks the page dots, and the notification test turns
 * switches off, reopens the row and sends a message through the notifier to see whether a
 * notification is posted.
 */
package com.cz2030.coolchat.home.personalhomepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.cz2030.coolchat.AppHost;
import com.cz2030.coolchat.R;
import com.cz2030.coolchat.im.ChatSdkHelper;
import com.cz2030.coolchat.widget.EaseSwitchButton;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MySettingsTest {
	/**
	 * JUnit builds a new instance for each test method, so each test gets its own host.
	 */
	private final AppHost host = new AppHost();

	/** Logs a new account in and opens row "position" of the "me" tab. */
	private void open(String mobile, int position) {
		// Each caller passes its own mobile number, so the accounts differ between tests.
		AppHost.register("Setter", mobile, "secret1");
		host.login(mobile, "secret1");
		host.click(R.id.btn_setting).run();
		AdapterView<?> rows = host.find(R.id.lv_all_setting);
		// The row is picked by index, passed as both position and id with a null view, so
		// reordering the settings list changes which screen each test opens (4 QR code, 1 real
		// name, 5 wallet, 6 notifications).
		rows.performItemClick(null, position, position);
		host.run();
	}

	@Test
	public void myQrCodeEncodesMyAccount() throws Exception {
		open("13170000040", 4);
		Bitmap qr = ((BitmapDrawable) ((ImageView) host.find(R.id.codebg)).getDrawable()).getBitmap();
		// The pixel buffer holds width times height ints in row order, with the stride equal to
		// the width, the layout RGBLuminanceSource is given below.
		int[] pixels = new int[qr.getWidth() * qr.getHeight()];
		qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
		String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
				new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
		// The decoded text is a fixed prefix followed by the account's mobile number, not the
		// server's user id.
		assertEquals("chatuser/13170000040", text);
		assertTrue(host.screen(), host.screen().contains("| Setter"));
	}

	@Test
	public void realNameAuthenticationRefusesAnInvalidIdNumberAndShowsTheRecordAfter() {
		open("13170000041", 1);
		// The first number differs from the accepted one only in its last, check character, and
		// the toast is read without a run call, so the refusal happens on the click itself.
		host.type(R.id.real_name, "Zhang San").type(R.id.real_IDcard, "110105194912310021").click(R.id.btn_commit);
		assertEquals(host.app.getString(R.string.error_idcard), ShadowToast.getTextOfLatestToast());
		host.type(R.id.real_IDcard, "11010519491231002X").click(R.id.btn_commit).run();
		assertTrue(host.find(R.id.real_name_yes).isShown());
		assertTrue(host.screen(), host.screen().contains("| Zhang San | 11010519491231002X |"));
		// Finishing the authentication screen returns to the settings list, and tapping row 1
		// again shows what was stored.
		host.current.finish();
		host.run();
		AdapterView<?> rows = host.find(R.id.lv_all_setting);
		rows.performItemClick(null, 1, 1);
		host.run();
		assertTrue(host.find(R.id.real_name_yes).isShown());
		// On reopening, the number is masked: the first six and last four characters stay, and the
		// eight in between become asterisks (6 + 8 + 4 = 18).
		assertTrue(host.screen(), host.screen().contains("| Zhang San | 110105********002X |"));
	}

	@Test
	public void walletPagesSwitchTheirDots() {
		open("13170000042", 5);
		ViewPager pager = host.find(R.id.viewPager);
		// Moving to the second page must swap the dots; getCreatedFromResId tells which drawable
		// resource each ImageView was loaded from.
		pager.setCurrentItem(1);
		assertEquals(R.drawable.point_select, shadowOf(((ImageView) host.find(R.id.locator_two)).getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.point_normal, shadowOf(((ImageView) host.find(R.id.locator_one)).getDrawable()).getCreatedFromResId());
	}

	@Test
	public void notificationSettingsAreKeptAndObeyed() {
		open("13170000043", 6);
		// Tapping the sound and notification rows turns those two switches off, and vibrate is
		// left as it was.
		host.click(R.id.rl_switch_sound).click(R.id.rl_switch_notification);
		host.current.finish();
		host.run();
		AdapterView<?> rows = host.find(R.id.lv_all_setting);
		rows.performItemClick(null, 6, 6);
		host.run();
		// These switches are read after the screen is reopened, so they check the kept settings
		// rather than the state of the first screen.
		assertFalse(((EaseSwitchButton) host.find(R.id.switch_notification)).isOpen());
		assertFalse(((EaseSwitchButton) host.find(R.id.switch_sound)).isOpen());
		assertTrue(((EaseSwitchButton) host.find(R.id.switch_vibrate)).isOpen());
		EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
		message.setFrom("friend");
		message.addBody(new EMTextMessageBody("hi"));
		message.setAttribute("NickName", "Friend");
		NotificationManager bar = (NotificationManager) host.app.getSystemService(Context.NOTIFICATION_SERVICE);
		// With notifications switched off, an incoming text message must post nothing.
		ChatSdkHelper.getInstance().getNotifier().onNewMessage(message);
		assertEquals(0, shadowOf(bar).getAllNotifications().size());
		// Turning notifications back on while the screen is open takes effect at once, and the
		// same message now yields exactly one notification.
		host.click(R.id.rl_switch_notification);
		ChatSdkHelper.getInstance().getNotifier().onNewMessage(message);
		assertEquals(1, shadowOf(bar).getAllNotifications().size());
	}
}
