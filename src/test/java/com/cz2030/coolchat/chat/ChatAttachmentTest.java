/*
 * Robolectric tests of chat attachments. Each test registers a pair of users and opens their chat
 * through AppHost. It then either sends a picture, photo, file, place or video and checks the last
 * message with the friend, or has the friend send one through Peer and checks the page its bubble
 * opens. Requests that leave the app for a picker or camera are answered by hand with answer().
 * VideoGallery, registered under the media authority, acts as the device's video gallery and media
 * scanner for the short-video tests.
 */
package com.cz2030.coolchat.chat;

import static com.cz2030.coolchat.chat.ChatTest.clickText;
import static com.cz2030.coolchat.chat.ChatTest.extendItem;
import static com.cz2030.coolchat.chat.ChatTest.friends;
import static com.cz2030.coolchat.chat.ChatTest.imText;
import static com.cz2030.coolchat.chat.ChatTest.last;
import static com.cz2030.coolchat.chat.ChatTest.lastRow;
import static com.cz2030.coolchat.chat.ChatTest.openChat;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaMetadataRetriever;
import android.widget.GridView;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.VideoView;

import com.alibaba.fastjson.JSONObject;
import com.cz2030.coolchat.AppHost;
import com.cz2030.coolchat.R;
import com.cz2030.coolchat.home.conversationlist.activity.ChatActivity;
import com.cz2030.coolchat.home.conversationlist.activity.PlaceChoiceActivity;
import com.cz2030.coolchat.home.conversationlist.activity.PlaceShowActivity;
import com.cz2030.coolchat.home.conversationlist.activity.RecorderVideoActivity;
import com.cz2030.coolchat.home.conversationlist.activity.ShowBigImageActivity;
import com.cz2030.coolchat.home.conversationlist.activity.ShowNormalFileActivity;
import com.cz2030.coolchat.home.conversationlist.activity.ShowVideoActivity;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMFileMessageBody;
import com.hyphenate.chat.EMLocationMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.Peer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

/** Pictures, photos, places, files and videos in a chat, sent and received. */
@RunWith(RobolectricTestRunner.class)
public class ChatAttachmentTest {
	/**
	 * Set by open(): me is the first of the pair made by friends, friend the second; only their
	 * userId is read here.
	 */
	JSONObject me, friend;
	AppHost host;

	@Before
	public void freshDevice() {
		// The IM client is static across tests in one JVM, so a login left by an earlier test is
		// dropped first.
		EMClient.getInstance().logout(true, null);
	}

	/**
	 * Every test passes its own number prefix, so the accounts it creates differ from those of the
	 * other tests.
	 */
	void open(String prefix) {
		JSONObject[] f = friends(prefix, "Cao", "Xu");
		me = f[0];
		friend = f[1];
		imText(friend.getString("userId"), me.getString("userId"), "hi");
		host = openChat(prefix + "1", 0);
	}

	static File picture(String name) {
		File file = new File(Environment.getExternalStorageDirectory(), name);
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			// A blank 40 by 30 bitmap saved as PNG gives the app a real, decodable image file.
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return file;
	}

	static File sized(String name, long length) {
		File file = new File(Environment.getExternalStorageDirectory(), name);
		try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
			// setLength fixes the byte count without writing content; only the size matters to the
			// checks that use these files.
			out.setLength(length);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return file;
	}

	/** Answers the last request the chat sent outside the app, as the device's picker or camera does. */
	void answer(Intent data) {
		// The request is the last intent AppHost.run put in outside, which the chat sent for a
		// result.
		Intent request = host.outside.get(host.outside.size() - 1);
		// receiveResult matches the request to its request code and calls onActivityResult with
		// RESULT_OK; run then lets the app build and send the message.
		shadowOf(host.current).receiveResult(request, Activity.RESULT_OK, data);
		host.run();
	}

	EMMessage lastToFriend() {
		return last(friend.getString("userId"));
	}

	@Test
	public void pictureFromGallery() {
		open("131300021");
		extendItem(host, R.string.attach_picture);
		assertEquals(Intent.ACTION_PICK, host.outside.get(host.outside.size() - 1).getAction());
		File chosen = picture("gallery.png");
		answer(new Intent().setData(Uri.fromFile(chosen)));
		assertEquals(EMMessage.Type.IMAGE, lastToFriend().getType());
		assertEquals(EMMessage.Status.SUCCESS, lastToFriend().status());
		assertEquals(chosen.getAbsolutePath(), ((EMFileMessageBody) lastToFriend().getBody()).getLocalUrl());
	}

	@Test
	public void takeAndSendPhoto() {
		open("131300022");
		// Set before the camera request, so the app sees storage as mounted when it builds that
		// request.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		extendItem(host, R.string.attach_take_pic);
		Intent capture = host.outside.get(host.outside.size() - 1);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		// The app names the output file in EXTRA_OUTPUT; the test writes a JPEG there as a camera
		// would.
		File photo = new File(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		try (FileOutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		// A camera that writes to EXTRA_OUTPUT returns no data, hence the empty result intent.
		answer(new Intent());
		assertEquals(EMMessage.Type.IMAGE, lastToFriend().getType());
		assertEquals(photo.getAbsolutePath(), ((EMFileMessageBody) lastToFriend().getBody()).getLocalUrl());
	}

	@Test
	public void fileUpToTenMegabytesIsSentBiggerRefused() {
		open("131300023");
		extendItem(host, R.string.attach_file);
		// 10 * 1024 * 1024 + 1 is 10,485,761 bytes, one past the limit.
		answer(new Intent().setData(Uri.fromFile(sized("big.bin", 10 * 1024 * 1024 + 1))));
		// No file message was added, so the last message is still a text one.
		assertEquals(EMMessage.Type.TXT, lastToFriend().getType());
		assertEquals(host.app.getString(R.string.The_file_is_not_greater_than_10_m), ShadowToast.getTextOfLatestToast());
		extendItem(host, R.string.attach_file);
		// Exactly 10,485,760 bytes is accepted, so the limit is inclusive.
		answer(new Intent().setData(Uri.fromFile(sized("limit.bin", 10 * 1024 * 1024))));
		assertEquals(EMMessage.Type.FILE, lastToFriend().getType());
		assertTrue(host.screen(), host.screen().contains("limit.bin"));
	}

	@Test
	public void sendMyLocation() {
		open("131300024");
		extendItem(host, R.string.attach_location);
		assertEquals(PlaceChoiceActivity.class, host.current.getClass());
		// run returns through AppHost.back to ChatActivity, handing it the place page's result.
		host.click(R.id.btn_location_send).run();
		assertEquals(ChatActivity.class, host.current.getClass());
		assertEquals(EMMessage.Type.LOCATION, lastToFriend().getType());
		assertTrue(((EMLocationMessageBody) lastToFriend().getBody()).getAddress().length() > 0);
	}

	@Test
	public void seeSharedLocation() {
		open("131300025");
		// Peer sends as the friend to me; the latitude of 39.9 is checked again on the opened
		// page.
		Peer.send(friend.getString("userId"), EMMessage.createLocationSendMessage(39.9, 116.4, "Dongcheng Road 1", me.getString("userId")));
		host.run();
		// lastRow gives the newest row of the chat list; a click on its bubble opens that
		// message's attachment.
		lastRow(host).findViewById(R.id.bubble).performClick();
		host.run();
		assertEquals(PlaceShowActivity.class, host.current.getClass());
		assertEquals(39.9, host.current.getIntent().getDoubleExtra("latitude", 0), 0);
	}

	@Test
	public void viewReceivedImageFullScreen() {
		open("131300026");
		Peer.send(friend.getString("userId"), EMMessage.createImageSendMessage(picture("sent.png").getAbsolutePath(), false, me.getString("userId")));
		host.run();
		lastRow(host).findViewById(R.id.bubble).performClick();
		host.run();
		assertEquals(ShowBigImageActivity.class, host.current.getClass());
		assertNotNull(((android.widget.ImageView) host.find(R.id.image)).getDrawable());
	}

	@Test
	public void openReceivedFile() {
		open("131300027");
		Peer.send(friend.getString("userId"), EMMessage.createFileSendMessage(sized("notes.txt", 120).getAbsolutePath(), me.getString("userId")));
		host.run();
		lastRow(host).findViewById(R.id.bubble).performClick();
		host.run();
		// Opening a file leaves the app, so the view intent is found in outside.
		Intent view = host.outside.get(host.outside.size() - 1);
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("text/plain", view.getType());
	}

	@Test
	public void playReceivedVideo() {
		open("131300028");
		Peer.send(friend.getString("userId"), EMMessage.createVideoSendMessage(sized("clip.mp4", 2048).getAbsolutePath(), picture("thumb.png").getAbsolutePath(), 3, me.getString("userId")));
		host.run();
		lastRow(host).findViewById(R.id.bubble).performClick();
		host.run();
		assertEquals(ShowVideoActivity.class, host.current.getClass());
		// The VideoView shadow records the path set on it, which shows the page plays the received
		// file.
		assertEquals(new File(Environment.getExternalStorageDirectory(), "clip.mp4").getAbsolutePath(), shadowOf((VideoView) host.find(R.id.video_view)).getVideoPath());
	}

	/** The device's video gallery: one short clip. */
	public static class VideoGallery extends ContentProvider {
		/**
		 * Path of the gallery's only video: set by a test before the provider is used, and
		 * replaced by call() when a recording is scanned.
		 */
		static String clip;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			// One row with id 1, a title, the path, a 4000 ms duration, the file's real size on
			// disk and a display name; the query arguments are ignored.
			MatrixCursor videos = new MatrixCursor(new String[] {MediaStore.Video.Media._ID, MediaStore.Video.Media.TITLE, MediaStore.Video.Media.DATA,
					MediaStore.Video.Media.DURATION, MediaStore.Video.Media.SIZE, MediaStore.Video.Media.DISPLAY_NAME});
			videos.addRow(new Object[] {1, "clip", clip, 4000, new File(clip).length(), "clip.mp4"});
			return videos;
		}

		@Override
		public String getType(Uri uri) {
			return "video/mp4";
		}

		/** The media scanner: a scanned recording, four seconds the recorder wrote, becomes the gallery's clip. */
		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			// Gives the scanned file 4096 bytes, the size the picked-clip test uses, so the row's
			// size read from disk is not zero.
			try (RandomAccessFile recorded = new RandomAccessFile(arg, "rw")) {
				recorded.setLength(4096);
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
			// The scanned recording becomes the clip that query returns, and frames() registers
			// metadata for its path.
			clip = arg;
			frames(arg);
			Bundle scanned = new Bundle();
			// The Bundle carries the content URI of row 1, the only row query returns.
			scanned.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/video/media/1"));
			return scanned;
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

	/** What the device's media retriever reads from a clip of four seconds. */
	static void frames(String clip) {
		// Metadata is keyed by path, so it is added for the exact path the app reads.
		ShadowMediaMetadataRetriever.addMetadata(clip, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "90");
		ShadowMediaMetadataRetriever.addMetadata(clip, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "60");
		ShadowMediaMetadataRetriever.addMetadata(clip, MediaMetadataRetriever.METADATA_KEY_DURATION, "4000");
		// One 90 by 60 frame at 2,000,000 microseconds, that is 2 seconds, the middle of the 4000
		// ms clip.
		ShadowMediaMetadataRetriever.addFrame(clip, 2000000, Bitmap.createBitmap(90, 60, Bitmap.Config.ARGB_8888));
	}

	@Test
	public void shortVideoPickedFromGallery() {
		open("131300029");
		// The clip path is set before the provider is registered, since query reads it.
		VideoGallery.clip = sized("gallery-clip.mp4", 4096).getAbsolutePath();
		Robolectric.setupContentProvider(VideoGallery.class, "media");
		frames(VideoGallery.clip);
		extendItem(host, R.string.attach_replay);
		GridView grid = host.find(R.id.gridView);
		// Position 1 is the first clip; position 0 opens the recorder, as shortVideoRecorded
		// shows.
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		host.run();
		assertEquals(ChatActivity.class, host.current.getClass());
		assertEquals(EMMessage.Type.VIDEO, lastToFriend().getType());
		assertEquals(VideoGallery.clip, ((EMFileMessageBody) lastToFriend().getBody()).getLocalUrl());
	}

	@Test
	public void shortVideoRecorded() {
		open("131300020");
		// A clip is already in the gallery, so the sent path differs from it only if the recording
		// replaced it.
		VideoGallery.clip = sized("older-clip.mp4", 4096).getAbsolutePath();
		Robolectric.setupContentProvider(VideoGallery.class, "media");
		extendItem(host, R.string.attach_replay);
		GridView grid = host.find(R.id.gridView);
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		host.run();
		assertEquals(RecorderVideoActivity.class, host.current.getClass());
		SurfaceView preview = host.find(R.id.surface_view);
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
		// Robolectric never creates the preview surface, so each registered callback is told by
		// hand.
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) callback.surfaceCreated(holder);
		host.click(R.id.recorder_start).run();
		host.click(R.id.recorder_stop).run();
		clickText(host, host.app.getString(R.string.ok));
		host.run();
		assertEquals(ChatActivity.class, host.current.getClass());
		assertEquals(EMMessage.Type.VIDEO, lastToFriend().getType());
		assertEquals(VideoGallery.clip, ((EMFileMessageBody) lastToFriend().getBody()).getLocalUrl());
		// The sent path is the scanned recording in a video directory, not the older clip.
		assertTrue(VideoGallery.clip, VideoGallery.clip.contains("/video/"));
	}
}
