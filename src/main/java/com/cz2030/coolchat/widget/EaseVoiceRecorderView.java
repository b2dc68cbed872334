/*
 * The owner passes each press-to-speak touch to onPressToSpeakTouch with a VoiceRecordListener.
 * Pressing starts a MediaRecorder writing an AMR file in the voice directory and shows this view.
 * Releasing below the button's top stops recording and passes the file and whole seconds to the
 * listener, and releasing above it or a cancelled gesture deletes the file. recorder is non-null
 * only while a recording is running.
 */
package com.cz2030.coolchat.widget;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cz2030.coolchat.R;
import com.hyphenate.chat.EMClient;
import com.hyphenate.util.PathUtil;

import java.io.File;

/**
 * Records a voice message while the press-to-speak button is held. Sliding the finger up above
 * the button and releasing there drops the recording.
 */
public class EaseVoiceRecorderView extends LinearLayout {
	private TextView hintText;
	private MediaRecorder recorder;
	private String voiceFilePath;
	private long startTime;

	public EaseVoiceRecorderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.ease_widget_voice_recorder, this);
		hintText = (TextView) findViewById(R.id.recording_hint);
	}

	public boolean onPressToSpeakTouch(View v, MotionEvent event, VoiceRecordListener recordListener) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			v.setPressed(true);
			startRecording();
			return true;
		case MotionEvent.ACTION_MOVE:
			// y is relative to the button's top, so a negative value means the finger is above it.
			hintText.setText(event.getY() < 0 ? R.string.release_to_cancel : R.string.move_up_to_cancel);
			return true;
		case MotionEvent.ACTION_UP:
			v.setPressed(false);
			if (event.getY() < 0) {
				discardRecording();
			} else {
				// The length is truncated: a 1.8 s hold gives 1, and anything under 1 s gives 0
				// and is treated as too short.
				int seconds = stopRecording();
				if (seconds > 0) {
					if (recordListener != null) {
						recordListener.onVoiceRecorded(voiceFilePath, seconds);
					}
				} else {
					// Also reached when starting failed, since stopRecording then returns 0 with
					// no recorder.
					new File(voiceFilePath).delete();
					Toast.makeText(getContext(), R.string.The_recording_time_is_too_short, Toast.LENGTH_SHORT).show();
				}
			}
			return true;
		case MotionEvent.ACTION_CANCEL:
			v.setPressed(false);
			discardRecording();
			return true;
		default:
			return false;
		}
	}

	private void startRecording() {
		// Ends any earlier recording first, so only one recorder exists at a time.
		discardRecording();
		File dir = PathUtil.getInstance().getVoicePath();
		dir.mkdirs();
		// The name is the current user plus the current milliseconds, with the .amr extension.
		voiceFilePath = new File(dir, EMClient.getInstance().getCurrentUser() + System.currentTimeMillis() + ".amr").getAbsolutePath();
		try {
			recorder = new MediaRecorder();
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			recorder.setOutputFile(voiceFilePath);
			// MediaRecorder needs source, format, encoder and output file set before prepare, and
			// prepare before start.
			recorder.prepare();
			recorder.start();
		} catch (Exception e) {
			e.printStackTrace();
			// The failed recorder is released and set to null, so the later release reports a
			// too-short recording.
			releaseRecorder();
			Toast.makeText(getContext(), R.string.recoding_fail, Toast.LENGTH_SHORT).show();
			return;
		}
		// Timing starts only after start succeeded.
		startTime = SystemClock.elapsedRealtime();
		hintText.setText(R.string.move_up_to_cancel);
		setVisibility(View.VISIBLE);
	}

	/** Returns the length in whole seconds, or 0 when nothing usable was recorded. */
	private int stopRecording() {
		setVisibility(View.INVISIBLE);
		if (recorder == null) {
			return 0;
		}
		try {
			// stop throws a RuntimeException when no valid audio was captured, as after a very
			// quick release; that counts as 0 seconds.
			recorder.stop();
		} catch (RuntimeException e) {
			releaseRecorder();
			return 0;
		}
		releaseRecorder();
		return (int) ((SystemClock.elapsedRealtime() - startTime) / 1000);
	}

	private void discardRecording() {
		if (recorder != null) {
			stopRecording();
			// The file is deleted after stopRecording has released the recorder.
			new File(voiceFilePath).delete();
		}
		// Hidden even when nothing was recording.
		setVisibility(View.INVISIBLE);
	}

	private void releaseRecorder() {
		if (recorder != null) {
			recorder.release();
			// Clearing the field makes later calls see no recorder, so each recorder is released
			// once.
			recorder = null;
		}
	}
}
