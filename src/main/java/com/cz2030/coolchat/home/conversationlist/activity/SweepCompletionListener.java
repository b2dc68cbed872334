/*
 * Rewinds the player to the start when playback finishes, without starting it again.
 */
package com.cz2030.coolchat.home.conversationlist.activity;

import android.media.MediaPlayer;

/**
 * 播放完毕后回到开头
 * 
 */
class SweepCompletionListener implements MediaPlayer.OnCompletionListener {
	final SweepActivity activity;

	SweepCompletionListener(SweepActivity sweepActivity) {
		this.activity = sweepActivity;
	}

	@Override
	public void onCompletion(MediaPlayer player) {
		player.seekTo(0);
	}
}
