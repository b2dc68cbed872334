/*
 * Checks that each message kind gets its own row class, and that holding and releasing the
 * press-to-talk button sends a voice message of the held length. The first test has the friend
 * send one message of each of seven kinds through Peer, then opens the chat and reads the class of
 * every row in order. The second test presses the button, writes the recording file by hand, moves
 * the clock forward two seconds and releases. It then checks the newest message's type, its length
 * and the shown seconds.
 */
package com.cz2030.coolchat.chat;

import static com.cz2030.coolchat.chat.ChatTest.friends;
import static com.cz2030.coolchat.chat.ChatTest.imText;
import static com.cz2030.coolchat.chat.ChatTest.last;
import static com.cz2030.coolchat.chat.ChatTest.messages;
import static com.cz2030.coolchat.chat.ChatTest.openChat;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.cz2030.coolchat.AppHost;
import com.cz2030.coolchat.R;
import com.cz2030.coolchat.util.MessageFactory;
import com.cz2030.coolchat.widget.EaseVoiceRecorderView;
import com.cz2030.coolchat.widget.chat.BigExpressionRow;
import com.cz2030.coolchat.widget.chat.FileRow;
import com.cz2030.coolchat.widget.chat.ImageRow;
import com.cz2030.coolchat.widget.chat.LocationRow;
import com.cz2030.coolchat.widget.chat.TextRow;
import com.cz2030.coolchat.widget.chat.VideoRow;
import com.cz2030.coolchat.widget.chat.VoiceRow;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMVoiceMessageBody;
import com.hyphenate.chat.Peer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Each message kind shows in its own row; a voice message goes from the press-to-talk button. */
@RunWith(RobolectricTestRunner.class)
public class ChatKindsTest {
	@Before
	public void freshDevice() {
		// Clears any IM login left over from an earlier test, so each test logs in fresh.
		EMClient.getInstance().logout(true, null);
	}

	@Test
	public void eachKindInItsRow() {
		// Mobiles are prefix+"1" for me and prefix+"2" for the friend; the chat is opened as
		// "1313000611" below.
		JSONObject[] f = friends("131300061", "Ye", "Tang");
		String me = f[0].getString("userId"), friend = f[1].getString("userId");
		imText(friend, me, "plain");
		Peer.send(friend, MessageFactory.createExpressionMessage(me, "[big]", "em_big_1"));
		// Attachments come from ChatAttachmentTest: picture makes an image file, sized makes a
		// file of the given number of bytes.
		Peer.send(friend, EMMessage.createImageSendMessage(ChatAttachmentTest.picture("kinds.png").getAbsolutePath(), false, me));
		Peer.send(friend, EMMessage.createVideoSendMessage(ChatAttachmentTest.sized("kinds.mp4", 100).getAbsolutePath(), ChatAttachmentTest.picture("kinds-thumb.png").getAbsolutePath(), 4, me));
		Peer.send(friend, EMMessage.createLocationSendMessage(30.1, 120.2, "Lake Road", me));
		Peer.send(friend, EMMessage.createVoiceSendMessage(ChatAttachmentTest.sized("kinds.amr", 100).getAbsolutePath(), 3, me));
		Peer.send(friend, EMMessage.createFileSendMessage(ChatAttachmentTest.sized("kinds.pdf", 100).getAbsolutePath(), me));
		AppHost host = openChat("1313000611", 0);
		ListView list = messages(host);
		// A 10000-pixel-tall layout gives room for all seven rows, so the list creates a child
		// view for each one and none is left off screen.
		list.layout(0, 0, 1080, 10000);
		List<Class<?>> rows = new ArrayList<>();
		for (int i = 0; i < list.getChildCount(); i++) rows.add(list.getChildAt(i).getClass());
		// The rows must appear in the order the messages were sent.
		assertEquals(Arrays.asList(TextRow.class, BigExpressionRow.class, ImageRow.class, VideoRow.class, LocationRow.class, VoiceRow.class, FileRow.class), rows);
	}

	@Test
	public void voiceMessageFromPressToTalk() throws IOException {
		JSONObject[] f = friends("131300062", "Qin", "Jiang");
		imText(f[1].getString("userId"), f[0].getString("userId"), "say something");
		AppHost host = openChat("1313000621", 0);
		// Voice mode shows the press-to-talk button in place of the text input.
		host.click(R.id.btn_set_mode_voice).run();
		View talk = host.find(R.id.btn_press_to_speak);
		long t = SystemClock.uptimeMillis();
		// The down event starts a recording; the matching up event comes two seconds later below.
		talk.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		// the microphone fills the recorder's file while the button is held for two seconds
		String recording;
		try {
			// The recorder keeps its file path in a private field, read by reflection after the
			// press so the path is the one this recording uses.
			Field path = EaseVoiceRecorderView.class.getDeclaredField("voiceFilePath");
			path.setAccessible(true);
			recording = (String) path.get(host.find(R.id.voice_recorder));
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		try (FileOutputStream out = new FileOutputStream(recording)) {
			// Writes a few bytes beginning with the AMR file header, so the recording file exists
			// and is not empty.
			out.write(new byte[] {'#', '!', 'A', 'M', 'R', '\n', 0, 0});
		}
		// Moves the system clock forward by the two seconds the button is held, which is what
		// makes the recorded length 2.
		org.robolectric.shadows.ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
		// The up event is stamped t + 2000 ms, matching the clock advance above.
		talk.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 10, 10, 0));
		host.run();
		EMMessage voice = last(f[1].getString("userId"));
		assertEquals(EMMessage.Type.VOICE, voice.getType());
		// The voice body carries the length in whole seconds: 2 for the two-second hold.
		assertEquals(2, ((EMVoiceMessageBody) voice.getBody()).getLength());
		// The row shows the length followed by a double quote, e.g. 2".
		assertTrue(host.screen(), host.screen().contains("2\""));
	}
}
