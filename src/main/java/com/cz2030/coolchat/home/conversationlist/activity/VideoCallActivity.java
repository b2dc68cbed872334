/*
 * Drives one video call screen, outgoing or incoming as the "isComingCall" extra says. onCreate
 * registers a phone-state listener and a call-state listener, fetches the peer's nickname, binds
 * the local and remote surfaces to the call manager, and then either queues the outgoing-call
 * message or plays the ringtone. Button clicks mute, switch the speaker, record, answer, refuse or
 * hang up; the last three post numbered messages to the inherited callHandler. While the screen is
 * stopped, a notification leads back to it. onDestroy unregisters the phone listener, clears the
 * in-video-call flag and stops any running recording.
 */
package com.cz2030.coolchat.home.conversationlist.activity;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.im.ChatSdkHelper;
import com.cz2030.coolchat.http.GetRequest;
import com.cz2030.coolchat.model.PreferenceModel;
import com.cz2030.coolchat.util.PreferenceUtil;
import com.hyphenate.chat.EMCallManager;
import com.hyphenate.chat.EMClient;
import com.hyphenate.media.EMLocalSurfaceView;
import com.hyphenate.media.EMOppositeSurfaceView;
import com.hyphenate.util.PathUtil;

import java.util.UUID;

public class VideoCallActivity extends CallActivity implements
		View.OnClickListener {
	LinearLayout comingCallLayout;
	private Button refuseButton;
	private Button answerButton;
	Button hangupButton;
	private ImageView muteButton;
	ImageView handsFreeButton;
	TextView callStateText;
	TextView nickText;
	Chronometer chronometer;
	LinearLayout voiceControlLayout;
	RelativeLayout rootLayout;
	private RelativeLayout buttonsLayout;
	LinearLayout topContainer;
	LinearLayout bottomContainer;
	TextView monitorText;
	/**
	 * Set when the local user presses hang up.
	 */
	boolean hangingUp = false;

	private boolean muted;
	boolean handsFree;
	boolean answered;

	TextView networkStatusText;

	Handler handler;
	/**
	 * Cleared by deactivate() during onDestroy.
	 */
	private boolean active = true;
	/**
	 * When false, onStop posts no notification.
	 */
	boolean notificationEnabled = true;

	// -------video call
	Button recordButton;
	/**
	 * Tracks whether videoCallHelper is recording. The record button toggles on it, and hang-up or
	 * destroy stop a recording that is still running.
	 */
	boolean recording = false;
	/**
	 * Only when true do onResume and onUserLeaveHint resume or pause video transfer.
	 */
	boolean videoTransfer;
	/**
	 * Fetched at the end of onCreate and used for recording.
	 */
	EMCallManager.EMVideoCallHelper videoCallHelper;
	boolean finished = false;
	private PhoneStateListener phoneStateListener;

	/**
	 * Posts a notification whose tap reopens this activity. ID 111 is the one
	 * cancelCallNotification removes and the voice call screen also uses, so a new call
	 * notification replaces any earlier one.
	 */
	private void showCallNotification() {
		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		CharSequence tickerText = this.getString(R.string.calling);
		long when = System.currentTimeMillis();

		@SuppressWarnings("deprecation")
		Notification notification = new Notification(
				R.drawable.chat_item_video, tickerText, when);
		Context context = getApplicationContext();
		CharSequence contentTitle = getString(R.string.calling);
		CharSequence contentText = getString(R.string.open_calling);
		Intent notificationIntent = new Intent(this, VideoCallActivity.class);

		@SuppressWarnings("deprecation")
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
				notificationIntent, 0);

		notification.setLatestEventInfo(context, contentTitle, contentText,
				contentIntent);
		final int NOTIFICATION_ID = 111;
		notificationManager.notify(NOTIFICATION_ID, notification);

	}

	private void cancelCallNotification() {
		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		final int NOTIFICATION_ID = 111;
		notificationManager.cancel(NOTIFICATION_ID);
	}

	/**
	 * Registers a new CallStateListener with the call manager so that call state changes reach
	 * this activity; it starts no recording, which is left to the record button.
	 */
	void startRecording() {
		callStateListener = new CallStateListener(this);
		EMClient.getInstance().callManager()
				.addCallStateChangeListener(callStateListener);
	}

	void deactivate() {
		active = false;
	}

	@Override
	public void onBackPressed() {
		// Saves the timer text into callTime before the back action runs.
		callTime = chronometer.getText().toString();
		super.onBackPressed();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.root_layout:
			// Tapping the video area toggles the overlay bars only once callState is NORMAL. The
			// bottom bar's visibility decides, and the top bar follows, so both are always shown
			// or hidden together.
			if (callState == CallResult.NORMAL) {
				if (bottomContainer.getVisibility() == View.VISIBLE) {
					bottomContainer.setVisibility(View.GONE);
					topContainer.setVisibility(View.GONE);
				} else {
					bottomContainer.setVisibility(View.VISIBLE);
					topContainer.setVisibility(View.VISIBLE);
				}
			}
			break;
		case R.id.btn_record_video: {
			if (!recording) {
				// Records into the SDK's video directory. stopVideoRecord later returns a string
				// that the toast shows through record_finish_toast.
				videoCallHelper.startVideoRecord(PathUtil
						.getInstance().getVideoPath().getAbsolutePath());
				recording = true;
				recordButton.setText(R.string.stop_record);
			} else {
				String st3 = videoCallHelper.stopVideoRecord();
				recording = false;
				recordButton.setText(R.string.recording_video);
				Toast.makeText(getApplicationContext(),
						String.format(getString(R.string.record_finish_toast), st3),
						Toast.LENGTH_LONG).show();
			}
			break;
		}
		case R.id.iv_mute: {
			if (muted) {
				// 切换到正常模式
				muteButton.setImageResource(R.drawable.icon_mute_normal);
				// Mute pauses only voice transfer; video transfer is untouched.
				EMClient.getInstance().callManager().resumeVoiceTransfer();
				muted = false;
			} else {
				// 切换到静音模式
				muteButton.setImageResource(R.drawable.icon_mute_on);
				EMClient.getInstance().callManager().pauseVoiceTransfer();
				muted = true;
			}
			break;
		}
		case R.id.iv_handsfree: {
			if (handsFree) {
				handsFreeButton.setImageResource(R.drawable.icon_speaker_normal);
				// 关闭扬声器播放
				disableSpeaker();
				handsFree = false;
			} else {
				handsFreeButton.setImageResource(R.drawable.icon_speaker_on);
				// 打开扬声器播放
				enableSpeaker();
				handsFree = true;
			}

			break;
		}

		case R.id.btn_hangup_call:
			// Disabling the button keeps a second tap from queueing another hang-up message.
			hangupButton.setEnabled(false);
			chronometer.stop();
			hangingUp = true;
			callStateText.setText(getResources().getString(
					R.string.hanging_up));
			// A running recording is stopped before the hang-up message is queued; recording stays
			// true here and is cleared in onDestroy.
			if (recording) {
				videoCallHelper.stopVideoRecord();
			}
			callHandler.sendEmptyMessage(4);
			break;
		case R.id.btn_refuse_call:
			refuseButton.setEnabled(false);
			callHandler.sendEmptyMessage(3);
			break;
		case R.id.btn_answer_call:
			answerButton.setEnabled(false);
			// An answered video call starts on the speaker, so handsFree is set to true below to
			// match the icon.
			enableSpeaker();

			// ringtone is created only for incoming calls, hence the null check.
			if (ringtone != null) {
				ringtone.stop();
			}

			callStateText.setText(getString(R.string.on_answering));
			callHandler.sendEmptyMessage(2);
			handsFreeButton.setImageResource(R.drawable.icon_speaker_on);
			answered = true;
			handsFree = true;
			comingCallLayout.setVisibility(View.INVISIBLE);
			hangupButton.setVisibility(View.VISIBLE);
			voiceControlLayout.setVisibility(View.VISIBLE);
			// The local preview was hidden while ringing and is shown once the call is answered.
			localSurfaceView.setVisibility(View.VISIBLE);
			
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A recreated instance closes at once instead of rebuilding the call UI;
		// phoneStateListener stays null, so onDestroy skips unregistering it.
		if (savedInstanceState != null) {
			finish();
			return;
		}
		
		setContentView(R.layout.activity_video_call);
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		phoneStateListener = new VideoPhoneStateListener(this);
		// Listens for the device's own phone call state through VideoPhoneStateListener until
		// onDestroy.
		tm.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);

		// Marks a video call in progress for the app; onDestroy clears the flag.
		ChatSdkHelper.getInstance().inVideoCall = true;
		// 1 marks a video call; the voice screen sets 0.
		callType = 1;

		// Lets the call screen appear over the lock screen, wake the display and keep it on for
		// the call.
		getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
						| WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
						| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
						| WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

		handler = new Handler();
		callStateText = (TextView) findViewById(R.id.tv_call_state);
		comingCallLayout = (LinearLayout) findViewById(R.id.ll_coming_call);
		rootLayout = (RelativeLayout) findViewById(R.id.root_layout);
		refuseButton = (Button) findViewById(R.id.btn_refuse_call);
		answerButton = (Button) findViewById(R.id.btn_answer_call);
		hangupButton = (Button) findViewById(R.id.btn_hangup_call);
		muteButton = (ImageView) findViewById(R.id.iv_mute);
		handsFreeButton = (ImageView) findViewById(R.id.iv_handsfree);
		callStateText = (TextView) findViewById(R.id.tv_call_state);
		nickText = (TextView) findViewById(R.id.tv_nick);
		chronometer = (Chronometer) findViewById(R.id.chronometer);
		voiceControlLayout = (LinearLayout) findViewById(R.id.ll_voice_control);
		buttonsLayout = (RelativeLayout) findViewById(R.id.ll_btns);
		topContainer = (LinearLayout) findViewById(R.id.ll_top_container);
		bottomContainer = (LinearLayout) findViewById(R.id.ll_bottom_container);
		monitorText = (TextView) findViewById(R.id.tv_call_monitor);
		networkStatusText = (TextView) findViewById(R.id.tv_network_status);
		recordButton = (Button) findViewById(R.id.btn_record_video);

		refuseButton.setOnClickListener(this);
		answerButton.setOnClickListener(this);
		hangupButton.setOnClickListener(this);
		muteButton.setOnClickListener(this);
		handsFreeButton.setOnClickListener(this);
		rootLayout.setOnClickListener(this);
		recordButton.setOnClickListener(this);

		// A fresh random ID for each call screen.
		msgId = UUID.randomUUID().toString();
		incoming = getIntent().getBooleanExtra("isComingCall", false);
		peerId = getIntent().getStringExtra("username");
		
		// The peer ID and the stored token are both URL-encoded, and an unset token becomes an
		// empty string. UserInfoCallback fills nickText from the reply.
		String url = "https://api-v2.chat-service.example/User/GetBasicMsgByUserId/" + Uri.encode(peerId) + "?token="
				+ Uri.encode(PreferenceUtil.getString(VideoCallActivity.this,
						PreferenceModel.TOKEN, ""));
		new GetRequest(url, new UserInfoCallback(this, nickText));
		
		localSurfaceView = (EMLocalSurfaceView) findViewById(R.id.local_surface);
		// Both z-order flags keep the local preview drawn above the remote surface.
		localSurfaceView.setZOrderMediaOverlay(true);
		localSurfaceView.setZOrderOnTop(true);
		
		oppositeSurfaceView = (EMOppositeSurfaceView) findViewById(R.id.opposite_surface);

		// The call-state listener is registered before the outgoing-call message is queued or an
		// incoming call can be answered.
		startRecording();

		// in outgoing call
		if (!incoming) {
			// A SoundPool with a single stream on the ring channel; the loaded sound's ID is kept
			// in outgoing.
			soundPool = new SoundPool(1, AudioManager.STREAM_RING, 0);
			outgoing = soundPool.load(this, R.raw.em_outgoing, 1);
			comingCallLayout.setVisibility(View.INVISIBLE);
			hangupButton.setVisibility(View.VISIBLE);
			String st = getResources().getString(
					R.string.Are_connected_to_each_other);
			callStateText.setText(st);
			EMClient.getInstance()
					.callManager()
					.setSurfaceView(localSurfaceView, oppositeSurfaceView);
			// Outgoing video calls queue message 0, where the voice screen queues 1.
			callHandler.sendEmptyMessage(0);

		} else {
			// coming call
			voiceControlLayout.setVisibility(View.INVISIBLE);
			localSurfaceView.setVisibility(View.INVISIBLE);
			Uri ringUri = RingtoneManager
					.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
			// The incoming ringtone plays in ringtone mode through the speaker.
			audioManager.setMode(AudioManager.MODE_RINGTONE);
			audioManager.setSpeakerphoneOn(true);
			ringtone = RingtoneManager.getRingtone(this, ringUri);
			ringtone.play();
			EMClient.getInstance()
			.callManager()
			.setSurfaceView(localSurfaceView, oppositeSurfaceView);
			
			
		}

		// Fetched after both branches; the record button and onDestroy use it.
		videoCallHelper = EMClient.getInstance().callManager()
				.getVideoCallHelper();

	}

	@Override
	protected void onDestroy() {
		if (phoneStateListener != null) {
			TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			// LISTEN_NONE stops phone state callbacks to this listener.
			tm.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
			phoneStateListener = null;
		}
		cancelCallNotification();
		ChatSdkHelper.getInstance().inVideoCall = false;
		deactivate();
		if(recording){
			videoCallHelper.stopVideoRecord();
			recording = false;
		}
		// The surface references are dropped before the base class is destroyed.
		localSurfaceView = null;
		oppositeSurfaceView = null;
		super.onDestroy();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Resumes the video transfer that onUserLeaveHint paused.
		if (videoTransfer) {
			EMClient.getInstance().callManager().resumeVideoTransfer();
		}
	}

	@Override
	protected void onStart() {
		// The notification is cancelled on both sides of super.onStart(); cancelling an ID that is
		// not showing does nothing.
		cancelCallNotification();
		super.onStart();
		cancelCallNotification();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// While the screen is stopped, the notification is the way back to the call, and onStart
		// removes it.
		if (notificationEnabled) {
			showCallNotification();
		}
	}

	@Override
	protected void onUserLeaveHint() {
		super.onUserLeaveHint();
		// Leaving through Home or an app switch pauses video transfer until onResume.
		if (videoTransfer) {
			EMClient.getInstance().callManager().pauseVideoTransfer();
		}
	}
}
