/*
 * Records a short MP4 from the camera into the SDK video folder and offers to send it. The camera
 * opens when the preview surface is created and is released when the surface is destroyed.
 * Starting unlocks the camera for a MediaRecorder, and stopping releases the recorder and relocks
 * the camera. videoPath is the shared state: it is set per recording and cleared on failure, so a
 * stop with no file asks nothing and sendVideo returns early.
 */
package com.cz2030.coolchat.home.conversationlist.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.media.MediaScannerConnection;
import android.os.SystemClock;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.common.BaseActivity;
import com.hyphenate.util.PathUtil;

import java.io.File;

/**
 * 录制小视频。The recorded file is scanned into the media store and its content uri goes back
 * under "uri" (see RecorderMediaScanListener).
 */
public class RecorderVideoActivity extends BaseActivity implements View.OnClickListener, SurfaceHolder.Callback {
	String videoPath;
	MediaScannerConnection mediaScanner;
	ProgressDialog progressDialog;
	private SurfaceView surfaceView;
	private Chronometer chronometer;
	private Button startButton;
	private Button stopButton;
	private Camera camera;
	private MediaRecorder recorder;

	@Override
	protected void initView() {
		setContentView(R.layout.activity_recorder_video);
		surfaceView = (SurfaceView) findViewById(R.id.surface_view);
		chronometer = (Chronometer) findViewById(R.id.chronometer);
		startButton = (Button) findViewById(R.id.recorder_start);
		stopButton = (Button) findViewById(R.id.recorder_stop);
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void initListener() {
		surfaceView.getHolder().addCallback(this);
		startButton.setOnClickListener(this);
		stopButton.setOnClickListener(this);
	}

	@Override
	protected void initEvent() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.recorder_start:
			startRecording();
			break;
		case R.id.recorder_stop:
			stopRecording();
			// A null path means recording failed or the partial file was deleted on stop, so no
			// send prompt appears.
			if (videoPath == null) {
				break;
			}
			new AlertDialog.Builder(this).setMessage(R.string.Whether_to_send)
					.setPositiveButton(R.string.ok, new RecorderSendClickListener(this))
					.setNegativeButton(R.string.cancel, new RecorderDeleteClickListener(this))
					.setCancelable(false).show();
			break;
		default:
			break;
		}
	}

	private void startRecording() {
		// Nothing starts until surfaceCreated has opened the camera.
		if (camera == null) {
			return;
		}
		try {
			// The camera must be unlocked before MediaRecorder can use it. releaseRecorder locks
			// it again.
			camera.unlock();
			recorder = new MediaRecorder();
			recorder.setCamera(camera);
			// MediaRecorder needs sources, then output format, then encoders, then output file,
			// all before prepare. Calls made in another order throw IllegalStateException.
			recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
			recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
			recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
			// The file name is the current time in milliseconds plus ".mp4", so each recording
			// gets its own file.
			videoPath = new File(PathUtil.getInstance().getVideoPath(), System.currentTimeMillis() + ".mp4").getAbsolutePath();
			recorder.setOutputFile(videoPath);
			recorder.setPreviewDisplay(surfaceView.getHolder().getSurface());
			recorder.prepare();
			recorder.start();
		} catch (Exception e) {
			e.printStackTrace();
			// A setup failure undoes partial state: the recorder is released, the camera relocked
			// and the path cleared, all before the failure dialog shows.
			releaseRecorder();
			videoPath = null;
			new AlertDialog.Builder(this).setMessage(R.string.Recording_failed)
					.setPositiveButton(R.string.ok, new RecorderCancelClickListener(this)).setCancelable(false).show();
			return;
		}
		// The buttons and the chronometer change only after recording has actually started.
		startButton.setVisibility(View.GONE);
		stopButton.setVisibility(View.VISIBLE);
		chronometer.setBase(SystemClock.elapsedRealtime());
		chronometer.setVisibility(View.VISIBLE);
		chronometer.start();
	}

	private void stopRecording() {
		chronometer.stop();
		stopButton.setVisibility(View.GONE);
		startButton.setVisibility(View.VISIBLE);
		try {
			// MediaRecorder.stop throws RuntimeException when no valid data was recorded, for
			// example when stopped right after start. In that case the partial file is deleted and
			// the path cleared.
			recorder.stop();
		} catch (RuntimeException e) {
			e.printStackTrace();
			if (videoPath != null) {
				new File(videoPath).delete();
			}
			videoPath = null;
		}
		// Release runs on both paths, so the camera is locked back for preview.
		releaseRecorder();
	}

	private void releaseRecorder() {
		if (recorder != null) {
			recorder.release();
			recorder = null;
		}
		if (camera != null) {
			camera.lock();
		}
	}

	/**
	 * Shows a spinner and connects a media scanner. The rest of the send happens in
	 * RecorderMediaScanListener.
	 */
	public void sendVideo(View view) {
		if (videoPath == null) {
			return;
		}
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getString(R.string.loading));
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
		mediaScanner = new MediaScannerConnection(this, new RecorderMediaScanListener(this));
		mediaScanner.connect();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			// If opening or previewing fails, for example because the camera is in use, the only
			// choice offered is to finish the screen.
			camera = Camera.open();
			camera.setPreviewDisplay(holder);
			camera.startPreview();
		} catch (Exception e) {
			e.printStackTrace();
			new AlertDialog.Builder(this).setMessage(R.string.Open_the_equipment_failure)
					.setPositiveButton(R.string.ok, new RecorderFinishClickListener(this)).setCancelable(false).show();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// A recording still running when the surface goes away is stopped first, so the recorder
		// is released before the camera.
		if (recorder != null) {
			stopRecording();
		}
		if (camera != null) {
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}
}
