/*
 * Checks the full-screen photo viewer of a post. open has the friend publish a post named pics
 * whose link lists image URLs separated by semicolons, then opens the friend space and taps the
 * post's image strip. option long-presses the page currently shown and taps one item of the popup
 * that appears. One test pages between two preset images, then bookmarks, saves and forwards the
 * second. The other uploads a PNG holding a QR code of the friend's mobile and checks that reading
 * it opens the friend's profile.
 */
package com.cz2030.coolchat.home.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.home.contactlist.activity.SearchFriendInfo;
import com.cz2030.coolchat.home.conversationlist.activity.ForwardMessageActivity;
import com.cz2030.coolchat.home.dynamic.activity.ImagePagerActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;

import javax.imageio.ImageIO;

/** A post's photos full screen: paging, forward, save, bookmark, and a QR code inside a photo. */
@RunWith(RobolectricTestRunner.class)
public class ImageTest extends DynamicSteps {
	@Override
	int code() {
		return 70;
	}

	@Before
	public void setUp() {
		users();
	}

	/** Opens the photos of the post "pics" full screen. */
	private void open(String link) {
		friend.publish("pics", link);
		discover(0);
		View slide = post("pics").findViewById(R.id.slide_browse_adapterview);
		// A down and an up at the same point, 50 ms apart, make a tap rather than a swipe.
		slide.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		slide.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 5, 5, 0));
		host.run();
		assertEquals(ImagePagerActivity.class, host.current.getClass());
	}

	/** Long-presses the photo shown and taps the option with the given id. */
	private void option(int id) {
		ViewPager pager = host.find(R.id.pager);
		View image = null;
		for (int i = 0; i < pager.getChildCount(); i++) {
			View page = pager.getChildAt(i).findViewById(R.id.image);
			// The page whose left edge matches the pager's scroll offset is the one on screen:
			// with page one at 0 and a scroll of one page width, only the second page matches. If
			// no page matches, image stays null and the dispatch below throws.
			if (page.getLeft() - pager.getScrollX() == 0) image = page;
		}
		// Only a down is sent, with no up, so the press stays held while the host runs.
		image.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		host.run();
		popup().findViewById(id).performClick();
		host.run();
	}

	@Test
	public void pageForwardSaveAndBookmark() {
		open("http://media.app.example/presets/space1.png;http://media.app.example/presets/space2.png");
		// The indicator reads current/total, so two links give 1/2 and then 2/2.
		assertEquals("1/2", text(R.id.indicator));
		((ViewPager) host.find(R.id.pager)).setCurrentItem(1);
		host.run();
		assertEquals("2/2", text(R.id.indicator));
		option(R.id.item_viewpager_options_collect);
		// The user's first bookmark, read from page 1 at 10 per page, must be the image on screen,
		// which is the second URL.
		String saved = me.post("Collection/queryUserCollection/" + me.userId + "/1/10").getJSONArray("dataObject").getJSONObject(0).getString("content");
		assertEquals("http://media.app.example/presets/space2.png", saved);
		option(R.id.item_viewpager_options_save);
		File dir = new File(android.os.Environment.getExternalStorageDirectory(), "CoolChat/DownloadImages");
		// Saving writes exactly one file into the download folder.
		assertEquals(1, dir.list().length);
		option(R.id.item_viewpager_options_send);
		assertEquals(ForwardMessageActivity.class, host.current.getClass());
		assertTrue(new File(host.current.getIntent().getStringExtra("filePath")).length() > 0);
	}

	@Test
	public void readAQrCodeInAPhoto() throws Exception {
		BitMatrix code = new QRCodeWriter().encode("zhangsan/" + friend.mobile, BarcodeFormat.QR_CODE, 300, 300);
		BufferedImage img = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
		// Each module of the 300 by 300 matrix becomes one pixel, black when set and white when
		// clear.
		for (int x = 0; x < 300; x++) for (int y = 0; y < 300; y++) img.setRGB(x, y, code.get(x, y) ? 0 : 0xffffff);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(img, "png", png);
		open(Backend.upload("qr.png", png.toByteArray()));
		option(R.id.item_viewpager_options_qrcode);
		assertEquals(SearchFriendInfo.class, host.current.getClass());
		assertTrue(host.screen(), host.screen().contains("Fang"));
	}
}
