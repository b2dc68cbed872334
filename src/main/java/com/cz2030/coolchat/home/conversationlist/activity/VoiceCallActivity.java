/*
 * Runs one voice call screen, outgoing or incoming as the "isComingCall" extra says. onCreate
 * registers a connectivity receiver, a phone-state listener and a call-state listener, and
 * prepares a proximity wake lock and sensor listener. It then fetches the peer's nickname and card
 * image and either queues the outgoing-call message or plays the ringtone. Button clicks mute,
 * switch the speaker, answer, refuse or hang up, the last three by posting numbered messages to
 * the inherited callHandler. A notification stands in for the screen while it is stopped, and
 * onDestroy cancels timers and undoes the receivers, listeners, wake lock and in-call flag.
 */
package com.cz2030.coolchat.home.conversationlist.activity;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.im.ChatSdkHelper;
import com.cz2030.coolchat.http.GetRequest;
import com.cz2030.coolchat.model.PreferenceModel;
import com.cz2030.coolchat.util.PreferenceUtil;
import com.hyphenate.chat.EMClient;

import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

/**
 * 语音通话页面
 * 
 */
public class VoiceCallActivity extends CallActivity implements View.OnClickListener {
	private LinearLayout comingCallLayout;
	private Button hangupButton;
	private Button refuseButton;
	private Button answerButton;
	private ImageView muteButton;
	private ImageView handsFreeButton;

	private boolean muted;
	boolean handsFree;

	TextView callStateText;
	private TextView nickText;
	private ImageView cardImage;

	private TextView durationText;

	Chronometer chronometer;
	private LinearLayout voiceControlLayout;
	

	boolean hangingUp = false;
	TextView networkStatusText;

	// 传感器管理器
	SensorManager sensorManager;
	private PowerManager powerManager;
	// 锁屏，暗屏
	PowerManager.WakeLock wakeLock;
	// 感应器监听
	ProximitySensorListener proximityListener;

	/**
	 * The timer and its task are cancelled first in onDestroy.
	 */
	Timer timer;
	TimerTask timerTask;

	boolean inCall = false;
	boolean notificationEnabled = true;

	int elapsed = 0;

	/**
	 * Set only for outgoing calls, to the connecting text shown in callStateText.
	 */
	String connectedMessage;

	/**
	 * Receives connectivity changes between onCreate and onDestroy; it is nulled when onCreate
	 * finishes early.
	 */
	private BroadcastReceiver networkReceiver = new NetworkChangeReceiver(this);

	private PhoneStateListener phoneStateListener;

	/**
	 * Uses notification ID 111, the same as the video screen, so both screens share one
	 * notification slot.
	 */
	private void showCallNotification() {
		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		CharSequence tickerText = this.getString(R.string.calling);
		long when = System.currentTimeMillis();

		@SuppressWarnings("deprecation")
		Notification notification = new Notification(
				R.drawable.chat_item_voice, tickerText, when);
		Context context = getApplicationContext();
		CharSequence contentTitle = getString(R.string.calling);
		CharSequence contentText = getString(R.string.open_calling);
		Intent notificationIntent = new Intent(this, VoiceCallActivity.class);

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
	 * Registers a VoiceCallStateListener with the call manager; no recording is started.
	 */
	void startRecording() {
		callStateListener = new VoiceCallStateListener(this);
		EMClient.getInstance().callManager()
				.addCallStateChangeListener(callStateListener);
	}

	@Override
	public void onBackPressed() {
		// callTime keeps the timer text shown when the user leaves with back.
		callTime = chronometer.getText().toString();
		super.onBackPressed();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_mute: {
			// Mute only pauses voice transfer, and the icon follows the muted flag.
			if (muted) {
				// 切换为正常模式
				muteButton.setImageResource(R.drawable.icon_mute_normal);
				EMClient.getInstance().callManager().resumeVoiceTransfer();
				muted = false;
			} else {
				// 静音
				muteButton.setImageResource(R.drawable.icon_mute_on);
				EMClient.getInstance().callManager().pauseVoiceTransfer();
				muted = true;
			}
			break;
		}
		case R.id.iv_handsfree: {
			if (handsFree) {
				handsFreeButton.setImageResource(R.drawable.icon_speaker_normal);
				disableSpeaker();
				handsFree = false;
			} else {
				handsFreeButton.setImageResource(R.drawable.icon_speaker_on);
				enableSpeaker();
				handsFree = true;
			}

			break;
		}
		case R.id.btn_hangup_call:
			// 关闭按钮
			hangupButton.setEnabled(false);
			chronometer.stop();
			// 切换状态
			hangingUp = true;
			callStateText.setText(getResources().getString(R.string.hanging_up));
			// 通知消息处理
			callHandler.sendEmptyMessage(4);
			break;
		case R.id.btn_refuse_call:
			// 拒绝
			refuseButton.setEnabled(false);
			// The button is disabled so that a second tap queues no second refusal message.
			callHandler.sendEmptyMessage(3);
			break;
		case R.id.btn_answer_call:
			// 接听
			answerButton.setEnabled(false);
			// Answering routes audio off the speaker and shows the in-call controls before message
			// 2 is queued; handsFree is left as it was.
			disableSpeaker();
			callStateText.setText(getString(R.string.on_answering));
			comingCallLayout.setVisibility(View.INVISIBLE);
			hangupButton.setVisibility(View.VISIBLE);
			voiceControlLayout.setVisibility(View.VISIBLE);
			callHandler.sendEmptyMessage(2);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A recreated instance finishes at once. Nulling networkReceiver makes onDestroy skip
		// unregisterReceiver, which throws IllegalArgumentException for a receiver that was never
		// registered.
		if (savedInstanceState != null) {
			networkReceiver = null;
			finish();
			return;
		}
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		// NetworkChangeReceiver gets connectivity changes until onDestroy.
		registerReceiver(networkReceiver, intentFilter);
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		phoneStateListener = new VoicePhoneStateListener(this);
		tm.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);

		sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// PROXIMITY_SCREEN_OFF_WAKE_LOCK turns the screen off while the proximity sensor reports
		// something near. It is only created here and released in onDestroy.
		wakeLock = powerManager
				.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK,
						"VoiceCallActivity_newWakeLock");

		proximityListener = new ProximitySensorListener(this);

		setContentView(R.layout.activity_voice_call);

		// Marks a voice call in progress for the app; onDestroy clears the flag.
		ChatSdkHelper.getInstance().inVoiceCall = true;
		// 0 marks a voice call; the video screen sets 1.
		callType = 0;

		comingCallLayout = (LinearLayout) findViewById(R.id.ll_coming_call);
		refuseButton = (Button) findViewById(R.id.btn_refuse_call);
		answerButton = (Button) findViewById(R.id.btn_answer_call);
		hangupButton = (Button) findViewById(R.id.btn_hangup_call);
		muteButton = (ImageView) findViewById(R.id.iv_mute);
		handsFreeButton = (ImageView) findViewById(R.id.iv_handsfree);
		callStateText = (TextView) findViewById(R.id.tv_call_state);
		nickText = (TextView) findViewById(R.id.tv_nick);
		cardImage = (ImageView) findViewById(R.id.swing_card);
		durationText = (TextView) findViewById(R.id.tv_calling_duration);
		chronometer = (Chronometer) findViewById(R.id.chronometer);
		voiceControlLayout = (LinearLayout) findViewById(R.id.ll_voice_control);
		networkStatusText = (TextView) findViewById(R.id.tv_network_status);

		refuseButton.setOnClickListener(this);
		answerButton.setOnClickListener(this);
		hangupButton.setOnClickListener(this);
		muteButton.setOnClickListener(this);
		handsFreeButton.setOnClickListener(this);

		getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
						| WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
						| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
						| WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

		// The call-state listener is in place before any call message is queued.
		startRecording();

		msgId = UUID.randomUUID().toString();

		peerId = getIntent().getStringExtra("username");
		incoming = getIntent().getBooleanExtra("isComingCall", false);
		
		String url = "https://api-v2.chat-service.example/User/GetBasicMsgByUserId/" + Uri.encode(peerId) + "?token="
				+ Uri.encode(PreferenceUtil.getString(VoiceCallActivity.this,
						PreferenceModel.TOKEN, ""));
		// Both IDs are URL-encoded as on the video screen. VoiceUserInfoCallback fills the
		// nickname text and the card image.
		new GetRequest(url, new VoiceUserInfoCallback(this, nickText, cardImage));
		
		// in outgoing call
		if (!incoming) {
			soundPool = new SoundPool(1, AudioManager.STREAM_RING, 0);
			outgoing = soundPool.load(this, R.raw.em_outgoing, 1);
			comingCallLayout.setVisibility(View.INVISIBLE);
			hangupButton.setVisibility(View.VISIBLE);
			connectedMessage = getResources().getString(
					R.string.Are_connected_to_each_other);
			callStateText.setText(connectedMessage);
			// Outgoing voice calls queue message 1, where the video screen queues 0.
			callHandler.sendEmptyMessage(1);

		} else {
			// coming calls
			voiceControlLayout.setVisibility(View.INVISIBLE);
			Uri ringUri = RingtoneManager
					.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
			// Incoming calls ring through the speaker in ringtone mode.
			audioManager.setMode(AudioManager.MODE_RINGTONE);
			audioManager.setSpeakerphoneOn(true);
			ringtone = RingtoneManager.getRingtone(this, ringUri);
			ringtone.play();
		}
	}

	@Override
	protected void onDestroy() {
		// Scheduled work is cancelled before super.onDestroy(), so none of it runs during
		// teardown.
		if (timerTask != null) {
			timerTask.cancel();
			timerTask = null;
		}
		if (timer != null) {
			timer.cancel();
			timer = null;
		}

		super.onDestroy();
		cancelCallNotification();
		// Null only when onCreate finished early without registering the receiver.
		if (networkReceiver != null) {
			unregisterReceiver(networkReceiver);
		}
		if (phoneStateListener != null) {
			TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			tm.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
			phoneStateListener = null;
		}
		ChatSdkHelper.getInstance().inVoiceCall = false;
		if (sensorManager != null) {
			sensorManager.unregisterListener(proximityListener);
		}
		if (wakeLock != null) {
			// With reference counting off, one release() frees the lock however many times it was
			// acquired. It also avoids the under-locked exception that a counted release throws
			// when the lock is not held.
			wakeLock.setReferenceCounted(false);
			wakeLock.release();
			wakeLock = null;
		}
	}

	@Override
	protected void onStart() {
		// Cancelling on both sides of super.onStart() is harmless, since cancelling an absent
		// notification does nothing.
		cancelCallNotification();
		super.onStart();
		cancelCallNotification();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// While the screen is stopped, the notification leads back to the call, and onStart
		// removes it.
		if (notificationEnabled) {
			showCallNotification();
		}
	}

}
