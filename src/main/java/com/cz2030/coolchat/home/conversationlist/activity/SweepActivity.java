/*
 * Runs a barcode scanner screen: the camera opens once the preview surface exists, decoding runs
 * through a CaptureActivityHandler that calls back into handleDecode, and a decoded text either
 * starts a user-name lookup or opens a web view. The hasSurface flag links the surface callbacks
 * to onResume, so the camera is opened from whichever of the two runs second. onPause tears down
 * the capture handler and camera. onResume rebuilds them and reads the ringer mode again to decide
 * on the beep.
 */
package com.cz2030.coolchat.home.conversationlist.activity;

import android.annotation.SuppressLint;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.cz2030.coolchat.AppApplication;
import com.cz2030.coolchat.R;
import com.cz2030.coolchat.common.BaseActivity;
import com.cz2030.coolchat.http.GetRequest;
import com.cz2030.coolchat.util.ActivityNavigator;
import com.cz2030.coolchat.util.Logger;
import com.cz2030.coolchat.util.ToastUtil;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.mining.app.zxing.camera.CameraManager;
import com.mining.app.zxing.decoding.CaptureActivityHandler;
import com.mining.app.zxing.decoding.InactivityTimer;
import com.mining.app.zxing.view.ViewfinderView;

import java.io.IOException;
import java.util.Vector;

/**
 * 扫描识别的界面
 * 
 *
 */
public class SweepActivity extends BaseActivity implements SurfaceHolder.Callback {

	
	private InactivityTimer inactivityTimer;
	private CaptureActivityHandler captureHandler;
	private Vector<BarcodeFormat> decodeFormats;
	private String characterSet;
	/**
	 * True between surfaceCreated and surfaceDestroyed; onResume reads it to decide whether to
	 * open the camera now or wait for the callback.
	 */
	private boolean hasSurface;
	private ViewfinderView viewfinderView;
	private boolean playBeep;
	private SurfaceView previewView;
	/**
	 * One listener instance is handed to the MediaPlayer for beep completion events.
	 */
	private final MediaPlayer.OnCompletionListener beepListener = new SweepCompletionListener(this);
	private MediaPlayer mediaPlayer;
	private boolean shouldVibrate;
	private String tag = "SweepActivity";
	/**
	 * Receives the reply to the user-name lookup started by checkUserName.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new SweepResultHandler(this);

	/**
	 * Opens the camera on the given surface. On an IOException or RuntimeException it shows a
	 * toast and returns before any capture handler exists, so getCaptureHandler stays null. The
	 * handler is built only when none exists, and onPause nulls it, so each resume gets a fresh
	 * one.
	 */
	private void initCamera(SurfaceHolder surfaceHolder) {
		try {
			CameraManager.get().openDriver(surfaceHolder);
		} catch (IOException ioe) {
			ToastUtil.showToastById(this, R.string.Open_the_equipment_failure);
			return;
		} catch (RuntimeException e) {
			ToastUtil.showToastById(this, R.string.Open_the_equipment_failure);
			return;
		}
		if (captureHandler == null) {
			captureHandler = new CaptureActivityHandler(this, decodeFormats, characterSet);
		}
	}
	
	
	
	/**
	 * 去请求用户名，判断是否存在
	 * 
	 * @param username
	 */
	private void checkUserName(String username) {
		// The user name is URL-encoded before it is appended as the last path segment.
		String url = "http://api-v2.chat-service.example/User/checkUserName/" + Uri.encode(username);
		// The GET reply is delivered to handler rather than returned here.
		new GetRequest(url, handler);
	}

	private void initBeepSound() {
		// Built at most once per activity, and only when the ringer mode allows sound; onResume
		// calls this on every resume.
		if (playBeep && mediaPlayer == null) {
			// Lets the hardware volume keys adjust the music stream that the beep plays on.
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnCompletionListener(beepListener);

			AssetFileDescriptor file = getResources().openRawResourceFd(
					R.raw.beep);
			try {
				mediaPlayer.setDataSource(file.getFileDescriptor(),
						file.getStartOffset(), file.getLength());
				// setDataSource has already taken the descriptor's range, so the descriptor is
				// closed before prepare.
				file.close();
				// 0.10 is a tenth of the music stream's current volume on each channel.
				mediaPlayer.setVolume(0.10f, 0.10f);
				mediaPlayer.prepare();
			} catch (IOException e) {
				// A failed load leaves no player, so playBeepAndVibrate plays no sound but still
				// vibrates.
				mediaPlayer = null;
			}
		}
	}
	
	private void playBeepAndVibrate() {
		if (playBeep && mediaPlayer != null) {
			mediaPlayer.start();
		}
		if (shouldVibrate) {
			Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
			// Vibrates for 200 milliseconds.
			vibrator.vibrate(200);
		}
	}
	
	@Override
	protected void initView() {
		setContentView(R.layout.activity_sweep);
	}

	/**
	 * 扫描成功，处理反馈信息
	 * @param rawResult
	 * @param barcode
	 */
	public void handleDecode(Result rawResult, Bitmap barcode) {
		inactivityTimer.onActivity();
		playBeepAndVibrate();
		String result = rawResult.getText();
		Logger.debug(tag, result + "");
		// 判断是否为空
		if (TextUtils.isEmpty(result)) {
			ToastUtil.showToast(AppApplication.getInstance(), "扫描无结果");
		} else {
			// Every occurrence of "chatuser/" is removed, so "chatuser/alice" yields "alice" and
			// "x/chatuser/bob" yields "x/bob". The screen then closes without waiting for the
			// lookup reply.
			if (result.contains("chatuser/")) {
				String username = result.replace("chatuser/", "");
				checkUserName(username);
				finish();
			} else {
				// Any other text, such as a URL, is passed to WebViewActivity under the "result"
				// extra.
				ActivityNavigator.startActivityWithStringExtra(this, WebViewActivity.class, "result", result);
				finish();
			}
		}
		
	}
	
	@Override
	protected void initData() {
		// CameraManager must be initialised before CameraManager.get() is used in initCamera and
		// onPause.
		CameraManager.init(getApplication());
		viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
		hasSurface = false;
		inactivityTimer = new InactivityTimer(this);
	}

	@Override
	protected void initListener() {
	
	}

	@Override
	protected void initEvent() {
		
	}
	
	public ViewfinderView getViewfinderView() {
		return viewfinderView;
	}

	public Handler getCaptureHandler() {
		return captureHandler;
	}

	public void drawViewfinder() {
		viewfinderView.drawViewfinder(); // 使后面的屏幕能够画框
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Decoding is stopped before the camera driver closes, and the handler is cleared so
		// initCamera builds a new one on resume.
		if (captureHandler != null) {
			captureHandler.quitSynchronously();
			captureHandler = null;
		}
		CameraManager.get().closeDriver();
	}

	@Override
	protected void onDestroy() {
		// The beep player is released only here, not in onPause, so it survives pause and resume
		// cycles.
		inactivityTimer.shutdown();
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		previewView = (SurfaceView) findViewById(R.id.preview_view);

		SurfaceHolder surfaceHolder = previewView.getHolder();
		if (hasSurface) {
			// The surface still exists, so surfaceCreated() won't be called;
			// init the camera here.
			initCamera(surfaceHolder);
		} else {
			// Install the callback and wait for surfaceCreated() to init the
			// camera.
			surfaceHolder.addCallback(this);
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
		// Neither field is set anywhere else, so the capture handler always receives null for
		// both.
		decodeFormats = null;
		characterSet = null;

		playBeep = true;
		// 音频管理器
		AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
		// Silent and vibrate ringer modes turn the beep off. Vibration stays on either way,
		// because shouldVibrate is set to true below.
		if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
			// 判断响铃模式是否为声音模式
			playBeep = false;
		}
		initBeepSound();
		shouldVibrate = true;

	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
							   int height) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// This guard keeps a repeated surfaceCreated from opening the camera twice.
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// The camera itself is closed in onPause, not here.
		hasSurface = false;

	}
	
	
}
