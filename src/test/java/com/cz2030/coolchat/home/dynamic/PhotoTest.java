/*
 * Checks choosing photos for a new post and publishing it. setUp clears the media list and puts
 * three images in two folders under the cache directory: two in Camera and one in Screenshots. It
 * then registers MediaStoreProvider under the media authority and opens the publish screen from
 * the friend space. The tests pick photos from all photos, from one folder or from the camera,
 * preview and remove a pick, change the quality setting and check the limit of nine. Published
 * links are read back from the server through the friend's account.
 */
package com.cz2030.coolchat.home.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.home.dynamic.activity.BrowseAllPhotoActivity;
import com.cz2030.coolchat.home.dynamic.activity.GalleryActivity;
import com.cz2030.coolchat.home.dynamic.activity.PhotoQualityActivity;
import com.cz2030.coolchat.home.dynamic.activity.PublishShuoShuoActivity;
import com.cz2030.coolchat.home.dynamic.activity.ShowPhotoInFolderActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

/** Picking photos from the device's media store, previewing them, their quality, and publishing them. */
@RunWith(RobolectricTestRunner.class)
public class PhotoTest extends DynamicSteps {
	@Override
	int code() {
		return 40;
	}

	@Before
	public void setUp() {
		users();
		MediaStoreProvider.images.clear();
		// dir must be set before the camera test runs, because insert places its file under
		// dir/Camera.
		File dcim = MediaStoreProvider.dir = new File(host.app.getCacheDir(), "DCIM");
		MediaStoreProvider.add(dcim, "Camera", "a.jpg");
		MediaStoreProvider.add(dcim, "Camera", "b.jpg");
		MediaStoreProvider.add(dcim, "Screenshots", "c.jpg");
		// Registering under the media authority sends the app's MediaStore queries to this
		// provider.
		Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
		discover(0);
		host.click(R.id.ll_shuoshuo);
		host.run();
	}

	/** From the publish screen: "+" cell, then "album". */
	private void openAlbum() {
		GridView grid = host.find(R.id.noScrollgridview);
		// The last cell of the publish grid is the add cell, so its position is count minus one.
		int plus = grid.getAdapter().getCount() - 1;
		grid.performItemClick(grid.getChildAt(plus), plus, plus);
		popup().findViewById(R.id.item_popupwindows_album).performClick();
		host.run();
	}

	private void pick(int gridId, int... positions) {
		GridView grid = host.find(gridId);
		// The positions are child indexes of the laid-out grid, so they match adapter positions
		// only while the grid shows its first row.
		for (int p : positions) grid.getChildAt(p).findViewById(R.id.toggle_button).performClick();
	}

	private int publishCells() {
		return ((AdapterView<?>) host.find(R.id.noScrollgridview)).getAdapter().getCount();
	}

	@Test
	public void pickFromAllPhotosAndPublish() {
		openAlbum();
		assertEquals(BrowseAllPhotoActivity.class, host.current.getClass());
		assertEquals(3, ((GridView) host.find(R.id.gv_browse_allphoto)).getChildCount());
		pick(R.id.gv_browse_allphoto, 0, 2);
		host.click(R.id.browse_allphoto_ok);
		host.run();
		assertEquals(PublishShuoShuoActivity.class, host.current.getClass());
		// Two picks plus the add cell make three cells.
		assertEquals(3, publishCells());
		host.type(R.id.word_message, "two photos");
		host.click(R.id.selectimg_finished);
		host.run();
		View row = post("two photos");
		String link = friend.post("Actv/RichNew", "UserId", friend.userId).getJSONArray("dataObject").getJSONObject(0).getString("link");
		// The post's link lists the uploaded images separated by semicolons, so two photos give
		// two parts.
		assertEquals(link, 2, link.split(";").length);
		assertEquals(View.VISIBLE, row.findViewById(R.id.ll_wrap_images).getVisibility());
	}

	@Test
	public void takeAPictureAndPublish() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		GridView grid = host.find(R.id.noScrollgridview);
		// With no photo chosen yet, the only cell, at position 0, is the add cell.
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		popup().findViewById(R.id.item_popupwindows_take_picture).performClick();
		host.run();
		// The last intent collected in host.outside is the capture request checked below.
		Intent capture = host.outside.get(host.outside.size() - 1);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// The output URI ends with the id that the provider's insert returned; id minus one is the
		// row's index, and shoot writes the JPEG at that row's path as the camera would.
		MediaStoreProvider.shoot(String.valueOf(MediaStoreProvider.images.get(Integer.parseInt(output.getLastPathSegment()) - 1).get(MediaStore.Images.Media.DATA)));
		// The result is delivered as if the camera app had finished with RESULT_OK.
		shadowOf(host.current).receiveResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), Activity.RESULT_OK, null);
		host.run();
		assertEquals(2, publishCells());
		host.click(R.id.selectimg_finished);
		host.run();
		String link = friend.post("Actv/RichNew", "UserId", friend.userId).getJSONArray("dataObject").getJSONObject(0).getString("link");
		// One photo gives a single http URL with no semicolon.
		assertTrue(link, link.startsWith("http://") && !link.contains(";"));
	}

	@Test
	public void pickFolderByFolder() {
		openAlbum();
		host.click(R.id.browse_allphoto_folders);
		host.run();
		assertTrue(host.screen(), host.screen().contains("Camera") && host.screen().contains("Screenshots"));
		AdapterView<?> folders = host.find(R.id.lv_photo_folder);
		View screenshots = withText(folders, "Screenshots");
		while (screenshots.getParent() != folders) screenshots = (View) screenshots.getParent();
		int at = folders.indexOfChild(screenshots);
		folders.performItemClick(folders.getChildAt(at), at, at);
		host.run();
		assertEquals(ShowPhotoInFolderActivity.class, host.current.getClass());
		assertEquals(1, ((GridView) host.find(R.id.gv_showphotoinfolder)).getChildCount());
		pick(R.id.gv_showphotoinfolder, 0);
		host.click(R.id.showphotoinfolder_ok);
		host.run();
		assertEquals(PublishShuoShuoActivity.class, host.current.getClass());
		// One picked photo plus the add cell make two cells.
		assertEquals(2, publishCells());
	}

	@Test
	public void previewAndRemoveAPhoto() {
		openAlbum();
		pick(R.id.gv_browse_allphoto, 0, 1);
		host.click(R.id.browse_allphoto_preview);
		host.run();
		assertEquals(GalleryActivity.class, host.current.getClass());
		host.click(R.id.gallery_delete);
		// Deleting in the preview removes the photo shown, leaving one of the two picks.
		host.click(R.id.gallery_ok_button);
		host.run();
		assertEquals(PublishShuoShuoActivity.class, host.current.getClass());
		assertEquals(2, publishCells());
	}

	@Test
	public void chooseOriginalQuality() {
		Activity publish = host.current;
		host.click(R.id.rl_choose_quality);
		host.run();
		Activity quality = host.current;
		assertEquals(PhotoQualityActivity.class, quality.getClass());
		host.click(R.id.rl_wrap_original);
		host.run();
		assertEquals(publish, host.current);
		assertEquals(host.app.getString(R.string.quality_original), text(R.id.tv_quality));
	}

	@Test
	public void atMostNinePhotos() {
		// Eight more images make eleven in all, enough to try ten picks.
		for (int i = 0; i < 8; i++) MediaStoreProvider.add(new File(host.app.getCacheDir(), "DCIM"), "Many", i + ".jpg");
		openAlbum();
		GridView grid = host.find(R.id.gv_browse_allphoto);
		for (int i = 0; i < 10; i++) {
			// Each position is scrolled into view first because the grid lays out only visible
			// cells; the cell for i is the child at i minus the first visible position.
			grid.setSelection(i);
			int shown = i;
			host.until(() -> grid.getFirstVisiblePosition() <= shown && shown <= grid.getLastVisiblePosition());
			View cell = null;
			for (int c = 0; c < grid.getChildCount(); c++) {
				if (grid.getFirstVisiblePosition() + c == i) cell = grid.getChildAt(c);
			}
			cell.findViewById(R.id.toggle_button).performClick();
		}
		// The tenth pick is refused with a toast, and the done button stays at 9/9.
		assertEquals(host.app.getString(R.string.surpass_optional_photo), toast());
		assertEquals(host.app.getString(R.string.done) + "(9/9)", text(R.id.browse_allphoto_ok));
	}
}
