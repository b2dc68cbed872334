/*
 * Base screen for voice and video calls: it holds the call's peer, direction, type and outcome,
 * drives the device's audio routing and ringback tone, and writes a text record of the call into
 * the local chat history. A background HandlerThread is started as soon as the object is
 * constructed, and callHandler posts the MSG_CALL_* codes onto its looper, so call-control steps
 * run off the UI thread. onCreate may take audio focus. onDestroy gives focus back, resets the
 * audio mode and unregisters the call state listener.
 */
package com.cz2030.coolchat.home.conversationlist.activity;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaRecorder;
import android.media.Ringtone;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Environment;
import android.os.HandlerThread;
import android.util.Log;
import android.widget.Toast;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.common.BaseActivity;
import com.hyphenate.chat.EMCallStateChangeListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.media.EMLocalSurfaceView;
import com.hyphenate.media.EMOppositeSurfaceView;

import java.io.File;

public class CallActivity extends BaseActivity {
	protected boolean incoming;
	protected String peerId;
	protected String callTime;
	protected String msgId;
	protected AudioManager audioManager;
	protected SoundPool soundPool;
	protected Ringtone ringtone;
	protected int outgoing;
	protected EMCallStateChangeListener callStateListener;
	protected EMLocalSurfaceView localSurfaceView;
	protected EMOppositeSurfaceView oppositeSurfaceView;
	/**
	 * These are the what codes posted to callHandler, and each must stay distinct so the receiver
	 * can tell them apart.
	 */
	protected final int MSG_CALL_MAKE_VIDEO = 0;
	protected final int MSG_CALL_MAKE_VOICE = 1;
	protected final int MSG_CALL_ANSWER = 2;
	protected final int MSG_CALL_RELEASE_HANDLER = 3;
	protected final int MSG_CALL_END = 4;
	protected final int MSG_CALL_RINGING = 5;
	protected final int MSG_CALL_RUNNING = 6;
	/**
	 * The state starts as CANCED. A call whose state is never updated is logged by saveCallMessage
	 * under the default cancelled text, and timeoutTask only acts while the state is still CANCED.
	 */
	protected CallResult callState = CallResult.CANCED;
	protected boolean endCallTriggerByMe = false;
	/**
	 * This is the sound pool stream id of the looping ringback tone; -1 means none, which is the
	 * same value playMakeCallSounds returns on failure.
	 */
	protected int streamID = -1;
	protected int callType = 0;// 0 语音通话，其他为视频通话
	ActivityHolder callHandler;
	private MediaRecorder recorder;
	/**
	 * Turns the speakerphone off. disableSpeaker checks audioManager for null, so this does not
	 * throw if it runs before onCreate.
	 */
	Runnable endCallRunnable = new Runnable() {
		@Override
		public void run() {
			disableSpeaker();
		}
	};
	/** Ends an outgoing call that nobody answered within 50 s. */
	Runnable timeoutTask = new Runnable() {
		@Override
		public void run() {
			// Acts only if the state is still the initial CANCED, meaning nothing answered or
			// ended the call first. The state change, the toast and the end message are all done
			// on the UI thread.
			if (callState == CallResult.CANCED) {
				runOnUiThread(new Runnable() {
					public void run() {
						// Set before MSG_CALL_END is posted, so saveCallMessage records the call
						// with the The_other_party_did_not_answer text.
						callState = CallResult.NORESPONSE;
						String msg2 = getResources().getString(R.string.did_not_answer);
						Toast.makeText(getApplicationContext(), msg2, Toast.LENGTH_SHORT).show();
						callHandler.sendEmptyMessage(MSG_CALL_END);
					}
				});
			}
		}
	};
	HandlerThread handlerThread;
	/**
	 * This listener is empty; it only pairs requestAudioFocus in onCreate with abandonAudioFocus
	 * in onDestroy.
	 */
	AudioManager.OnAudioFocusChangeListener afChangeListener = new AudioManager.OnAudioFocusChangeListener() {
		public void onAudioFocusChange(int focusChange) {
		}
	};

	public CallActivity() {
		// Started in the constructor, before onCreate, so callHandler has a live looper for any
		// message posted during the activity's life.
		handlerThread = new HandlerThread(
				"callHandlerThread");
		handlerThread.start();
		callHandler = new ActivityHolder(this, handlerThread.getLooper());
	}

	//试录一次，检测麦克风是否可用，出错时返回true
	boolean startTestRecording() {
		boolean isError = false;
		try {
			// Releases a recorder left over from an earlier probe before creating a new one.
			if (recorder != null) {
				recorder.release();
				recorder = null;
			}
			recorder = new MediaRecorder();
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);// 设置麦克
			recorder.setOutputFormat(MediaRecorder.OutputFormat.RAW_AMR);// 设置录音文件的输出格式
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);// 设置audio的编码格式
			File path = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
					.toString() + "/test/");
			if (!path.exists()) {// 如果目录不存在，则创建目录
				path.mkdirs();
			}
			File file = new File(path, "rr.amr");
			if (!file.exists()) {
				file.createNewFile();
			}
			// 设置文件输出路径，存于SDCard的test目录
			recorder.setOutputFile(file.getAbsolutePath());
			recorder.prepare();
			recorder.start();// 开始录音
		} catch (Exception e) {
			Log.i("zwx...", "e" + e.getMessage());
			// Any failure while configuring, preparing or starting the recorder releases it and
			// reports true. The probe file is test/rr.amr on external storage.
			isError = true;
			if (recorder != null) {
				recorder.release();
				recorder = null;
			}
		}
		// On success the recorder is stopped and released at once, so no recording keeps running
		// and the field is null afterwards in both outcomes.
		if (!isError) {
			recorder.stop();
			recorder.release();
			recorder = null;
		}
		return isError;
	}

	void endCallWhenStreamStopped() {
		callHandler.sendEmptyMessage(MSG_CALL_RINGING);
	}

	/**
	 * Switches to ringtone mode with the speakerphone off, then plays the outgoing ringback from
	 * soundPool at 0.3 volume on both channels. The sound loops until stopped through the returned
	 * stream id. Returns -1 when anything throws, for example when soundPool or audioManager has
	 * not been set.
	 */
	protected int playMakeCallSounds() {
		try {
			// 播放电话回铃声
			float streamVolumeCurrent = audioManager.getStreamVolume(AudioManager.STREAM_RING);
			float streamVolumeMax = audioManager.getStreamMaxVolume(AudioManager.STREAM_RING);
			float volumnRatio = streamVolumeCurrent / streamVolumeMax;
			audioManager.setMode(AudioManager.MODE_RINGTONE);
			audioManager.setSpeakerphoneOn(false);
			int id = soundPool.play(outgoing, // 声音资源
					0.3f, // 左声道
					0.3f, // 右声道
					1, // 优先级，0 为最低
					-1, // 循环次数，0 不循环 ，-1 永久循环
					1); // 回放的速度
			return id;
		} catch (Exception e) {
		}
		return -1;
	}

	/**
	 * Unlike disableSpeaker there is no null check here; a missing audioManager ends up in the
	 * catch and is printed.
	 */
	protected void enableSpeaker() {
		try {
			if (!audioManager.isSpeakerphoneOn())
				audioManager.setSpeakerphoneOn(true);
			audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected void disableSpeaker() {
		try {
			if (audioManager != null) {
				if (audioManager.isSpeakerphoneOn())
					audioManager.setSpeakerphoneOn(false);
				audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes a finished-call record into the local conversation with peerId. An outgoing call
	 * becomes a sent message addressed to the peer, and an incoming one becomes a received message
	 * from the peer. The text follows callState: for example, NORMAL with callTime "00:35" gives
	 * the call_duration text followed by "00:35". CANCED and any state not listed fall to
	 * Has_been_cancelled.
	 */
	protected void saveCallMessage() {
		EMMessage message = null;
		if (!incoming) {// 如果是主叫，即本地操作的手机为主叫方
			message = EMMessage.createSendMessage(EMMessage.Type.TXT);
			message.setReceipt(peerId);
		} else {
			message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
			message.setFrom(peerId);
		}
		//获取内容资源
		String st = getResources().getString(R.string.call_duration);
		String st2 = getResources().getString(R.string.Refused);
		String st3 = getResources().getString(R.string.The_other_party_has_refused_to);
		String st4 = getResources().getString(R.string.The_other_is_not_online);
		String st5 = getResources().getString(R.string.The_other_is_on_the_phone);
		String st6 = getResources().getString(R.string.The_other_party_did_not_answer);
		String st7 = getResources().getString(R.string.did_not_answer);
		String st8 = getResources().getString(R.string.Has_been_cancelled);
		EMTextMessageBody txtBody = null;
		switch (callState) {
		case NORMAL:
			txtBody = new EMTextMessageBody(st + callTime);
			break;
		case REFUESD:
			txtBody = new EMTextMessageBody(st2);
			break;
		case BEREFUESD:
			txtBody = new EMTextMessageBody(st3);
			break;
		case UNANSWERED:
			txtBody = new EMTextMessageBody(st7);
			break;
		case OFFLINE:
			txtBody = new EMTextMessageBody(st4);
			break;
		case NORESPONSE:
			txtBody = new EMTextMessageBody(st6);
			break;
		case BUSY:
			txtBody = new EMTextMessageBody(st5);
			break;
		case VERSION_NOT_SAME:
			txtBody = new EMTextMessageBody(getString(R.string.call_version_inconsistent));
			break;
		default:
			txtBody = new EMTextMessageBody(st8);
			break;
		}
		// ContextMenuActivity checks these attributes to give call records their own menu layout.
		if (callType == 0) {
			message.setAttribute("is_voice_call", true);
		} else {
			message.setAttribute("is_video_call", true);
		}
		message.addBody(txtBody);
		// The record carries the id held in msgId and is marked SUCCESS before it is stored
		// through the chat manager.
		message.setMsgId(msgId);
		message.setStatus(EMMessage.Status.SUCCESS);
		EMClient.getInstance().chatManager().saveMessage(message);
	}

	@Override
	protected void initView() {
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void initListener() {
	}

	@Override
	protected void initEvent() {
	}

	@Override
	public void onBackPressed() {
		// Posts the end-call message, then stores the record using the current callState, then
		// closes the screen.
		callHandler.sendEmptyMessage(MSG_CALL_END);
		saveCallMessage();
		finish();
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		// Transient focus is requested only when music is playing, so other audio gives way during
		// the call and can come back after abandonAudioFocus in onDestroy.
		if (audioManager.isMusicActive()) {
			audioManager.requestAudioFocus(afChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
		}
	}

	@Override
	protected void onDestroy() {
		audioManager.abandonAudioFocus(afChangeListener);
		if (soundPool != null)
			soundPool.release();
		if (ringtone != null && ringtone.isPlaying())
			ringtone.stop();
		// Puts the audio mode and microphone back to normal, since the changes made during the
		// call apply to the whole device.
		audioManager.setMode(AudioManager.MODE_NORMAL);
		audioManager.setMicrophoneMute(false);

		// Unregisters the listener so the call manager stops calling into a destroyed activity.
		if (callStateListener != null)
			EMClient.getInstance().callManager().removeCallStateChangeListener(callStateListener);
		endCallWhenStreamStopped();
		super.onDestroy();
	}
}
