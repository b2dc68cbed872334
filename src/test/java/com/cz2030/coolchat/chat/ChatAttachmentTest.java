package com.cz2030.coolchat.chat;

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
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.VideoView;

import com.alibaba.fastjson.JSONObject;
import com.cz2030.coolchat.AppHost;
import com.cz2030.coolchat.R;
import com.cz2030.coolchat.home.conversationlist.activity.ChatActivity;
import com.cz2030.coolchat.home.conversationlist.activity.PlaceChoiceActivity;
import com.cz2030.coolchat.home.conversationlist.activity.PlaceShowActivity;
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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

/** Pictures, photos, places, files and videos in a chat, sent and received. */
@RunWith(RobolectricTestRunner.class)
public class ChatAttachmentTest {
	JSONObject me, friend;
	AppHost host;

	@Before
	public void freshDevice() {
		EMClient.getInstance().logout(true, null);
	}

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
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return file;
	}

	static File sized(String name, long length) {
		File file = new File(Environment.getExternalStorageDirectory(), name);
		try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
			out.setLength(length);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return file;
	}

	/** Answers the last request the chat sent outside the app, as the device's picker or camera does. */
	void answer(Intent data) {
		Intent request = host.outside.get(host.outside.size() - 1);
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
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		extendItem(host, R.string.attach_take_pic);
		Intent capture = host.outside.get(host.outside.size() - 1);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		File photo = new File(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		try (FileOutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		answer(new Intent());
		assertEquals(EMMessage.Type.IMAGE, lastToFriend().getType());
		assertEquals(photo.getAbsolutePath(), ((EMFileMessageBody) lastToFriend().getBody()).getLocalUrl());
	}

	@Test
	public void fileUpToTenMegabytesIsSentBiggerRefused() {
		open("131300023");
		extendItem(host, R.string.attach_file);
		answer(new Intent().setData(Uri.fromFile(sized("big.bin", 10 * 1024 * 1024 + 1))));
		assertEquals(EMMessage.Type.TXT, lastToFriend().getType());
		assertEquals(host.app.getString(R.string.The_file_is_not_greater_than_10_m), ShadowToast.getTextOfLatestToast());
		extendItem(host, R.string.attach_file);
		answer(new Intent().setData(Uri.fromFile(sized("limit.bin", 10 * 1024 * 1024))));
		assertEquals(EMMessage.Type.FILE, lastToFriend().getType());
		assertTrue(host.screen(), host.screen().contains("limit.bin"));
	}

	@Test
	public void sendMyLocation() {
		open("131300024");
		extendItem(host, R.string.attach_location);
		assertEquals(PlaceChoiceActivity.class, host.current.getClass());
		host.click(R.id.btn_location_send).run();
		assertEquals(ChatActivity.class, host.current.getClass());
		assertEquals(EMMessage.Type.LOCATION, lastToFriend().getType());
		assertTrue(((EMLocationMessageBody) lastToFriend().getBody()).getAddress().length() > 0);
	}

	@Test
	public void seeSharedLocation() {
		open("131300025");
		Peer.send(friend.getString("userId"), EMMessage.createLocationSendMessage(39.9, 116.4, "Dongcheng Road 1", me.getString("userId")));
		host.run();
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
		assertEquals(new File(Environment.getExternalStorageDirectory(), "clip.mp4").getAbsolutePath(), shadowOf((VideoView) host.find(R.id.video_view)).getVideoPath());
	}
}
