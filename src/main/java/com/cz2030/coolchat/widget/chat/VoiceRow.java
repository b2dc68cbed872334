/*
 * Plays voice messages one at a time across all rows, since player and playingMsgId are static and
 * shared. A click on the playing message stops it; a click on another message stops the current
 * one and starts this one from its local file, or from the remote url when no local file exists.
 * The settings choose speaker or earpiece. Starting a received message marks it listened and hides
 * its dot. Completion or a failed preparation releases the player.
 */
package com.cz2030.coolchat.widget.chat;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.im.ChatSdkHelper;
import com.cz2030.coolchat.model.DemoModel;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMVoiceMessageBody;

import java.io.File;

/**
 * A voice message: its length and, until played, an unread dot. A click plays it, on the
 * speaker or the earpiece as the settings say; a second click stops it.
 */
public class VoiceRow extends ChatRow {
	/** The one voice message playing, and its player. */
	private static MediaPlayer player;
	/**
	 * Id of the message whose audio plays, null when none; compared by equals, so a rebound row
	 * still matches its message by id.
	 */
	private static String playingMsgId;

	private TextView lengthView;
	private ImageView unreadView;

	public VoiceRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
		super(context, message, position, adapter);
	}

	@Override
	protected int getContentLayout() {
		return R.layout.ease_row_voice;
	}

	@Override
	protected void onFindViews() {
		lengthView = (TextView) findViewById(R.id.tv_length);
		unreadView = (ImageView) findViewById(R.id.iv_unread_voice);
	}

	@Override
	protected void onSetUpView() {
		EMVoiceMessageBody body = (EMVoiceMessageBody) message.getBody();
		// The length is followed by a double-quote mark, so 5 shows as 5".
		lengthView.setText(body.getLength() + "\"");
		boolean unread = message.direct() == EMMessage.Direct.RECEIVE && !message.isListened();
		unreadView.setVisibility(unread ? View.VISIBLE : View.GONE);
	}

	@Override
	protected void onBubbleClick() {
		// Read before stopPlaying clears playingMsgId; this is what turns a second click on the
		// same message into a stop.
		boolean same = message.getMsgId().equals(playingMsgId);
		stopPlaying();
		if (same) {
			return;
		}
		EMVoiceMessageBody body = (EMVoiceMessageBody) message.getBody();
		// Uses the remote url when the local file is missing; if that is null too, nothing plays.
		String path = body.getLocalUrl() != null && new File(body.getLocalUrl()).exists() ? body.getLocalUrl() : body.getRemoteUrl();
		if (path == null) {
			return;
		}
		DemoModel settings = ChatSdkHelper.getInstance().getDemoModel();
		// Without a settings model the speaker is used.
		boolean speaker = settings == null || settings.getSettingMsgSpeaker();
		AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		// Earpiece playback pairs in-call mode with the voice-call stream; speaker playback pairs
		// normal mode with the ring stream.
		audioManager.setMode(speaker ? AudioManager.MODE_NORMAL : AudioManager.MODE_IN_CALL);
		audioManager.setSpeakerphoneOn(speaker);
		player = new MediaPlayer();
		player.setAudioStreamType(speaker ? AudioManager.STREAM_RING : AudioManager.STREAM_VOICE_CALL);
		try {
			player.setDataSource(path);
			// prepare blocks until the source is ready; on any failure the new player is released
			// and the state reset before returning.
			player.prepare();
		} catch (Exception e) {
			e.printStackTrace();
			stopPlaying();
			return;
		}
		// Completion releases the player and clears the id, so the next click on this message
		// starts it again.
		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				stopPlaying();
			}
		});
		playingMsgId = message.getMsgId();
		player.start();
		// Only received messages not yet listened are marked, and only after playback has started.
		if (message.direct() == EMMessage.Direct.RECEIVE && !message.isListened()) {
			message.setListened(true);
			unreadView.setVisibility(View.GONE);
		}
	}

	/**
	 * Leaves the player alone when none exists and always clears playingMsgId.
	 */
	private static void stopPlaying() {
		if (player != null) {
			player.release();
			player = null;
		}
		playingMsgId = null;
	}
}
