/*
 * Plays a live stream through an NEMediaPlayer rendering to this SurfaceView. The setters must be
 * called before setVideoPath, because buffer strategy and hardware decoding are applied only when
 * a player is created. setVideoPath releases any previous player, shows the buffer prompt and
 * prepares asynchronously. start may come before preparation ends: the request is remembered and
 * honoured in onPrepared, while pause and destroy clear it. On an error the prompt is hidden and,
 * inside LivePlayActivity, that activity's playback dialog is shown.
 */
package com.cz2030.coolchat.home.dynamic.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.View;

import com.cz2030.coolchat.home.dynamic.activity.LivePlayActivity;
import com.netease.neliveplayer.NEMediaPlayer;

/**
 * 直播视频控件：用网易播放器播放拉流地址，缓冲时显示提示，拉流失败时弹出提示对话框
 */
public class NEVideoView extends SurfaceView {

	private NEMediaPlayer mediaPlayer;
	private View bufferPrompt;
	private String mediaType;
	private int bufferStrategy;
	private boolean hardwareDecoder;
	private boolean pauseInBackground;
	/**
	 * False from setVideoPath until the new player reports prepared. start calls the player
	 * directly only while this is true.
	 */
	private boolean prepared;
	/**
	 * Set by start and cleared by pause and destroy. Because onPrepared checks it, a pause before
	 * preparation finishes keeps the stream from starting.
	 */
	private boolean startRequested;

	public NEVideoView(Context context) {
		super(context);
	}

	public NEVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setBufferStrategy(int bufferStrategy) {
		this.bufferStrategy = bufferStrategy;
	}

	public void setBufferPrompt(View bufferPrompt) {
		this.bufferPrompt = bufferPrompt;
	}

	public void setMediaType(String mediaType) {
		this.mediaType = mediaType;
	}

	public void setHardwareDecoder(boolean hardwareDecoder) {
		this.hardwareDecoder = hardwareDecoder;
	}

	public void setPauseInBackground(boolean pauseInBackground) {
		this.pauseInBackground = pauseInBackground;
	}

	public void setVideoPath(String path) {
		// The old player is released first so only one player draws to the surface holder.
		release();
		prepared = false;
		mediaPlayer = new NEMediaPlayer();
		mediaPlayer.setBufferStrategy(bufferStrategy);
		mediaPlayer.setHardwareDecoder(hardwareDecoder);
		mediaPlayer.setOnPreparedListener(new NEMediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(NEMediaPlayer player) {
				prepared = true;
				showBufferPrompt(false);
				if (startRequested) {
					player.start();
				}
			}
		});
		mediaPlayer.setOnErrorListener(new NEMediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(NEMediaPlayer player, int what, int extra) {
				showBufferPrompt(false);
				// Hosted in any other context, an error only hides the prompt and shows no dialog.
				if (getContext() instanceof LivePlayActivity) {
					((LivePlayActivity) getContext()).showPlaybackDialog(0);
				}
				return true;
			}
		});
		mediaPlayer.setDataSource(path);
		mediaPlayer.setDisplay(getHolder());
		showBufferPrompt(true);
		mediaPlayer.prepareAsync();
	}

	private void showBufferPrompt(boolean show) {
		if (bufferPrompt != null) {
			bufferPrompt.setVisibility(show ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * For example, if start is called before preparation, only the flag is set, and onPrepared
	 * starts playback later.
	 */
	public void start() {
		startRequested = true;
		if (mediaPlayer != null && prepared) {
			mediaPlayer.start();
		}
	}

	public void pause() {
		startRequested = false;
		if (mediaPlayer != null) {
			// pause is forwarded even if the player is not yet prepared.
			mediaPlayer.pause();
		}
	}

	public boolean isPlaying() {
		return mediaPlayer != null && mediaPlayer.isPlaying();
	}

	private void release() {
		if (mediaPlayer != null) {
			mediaPlayer.release();
			// Nulling the field makes isPlaying return false and makes start and pause no-ops
			// until setVideoPath runs again.
			mediaPlayer = null;
		}
	}

	public void destroy() {
		startRequested = false;
		release();
		showBufferPrompt(false);
	}
}
