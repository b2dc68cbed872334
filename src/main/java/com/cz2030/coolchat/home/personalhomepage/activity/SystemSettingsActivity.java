/*
 * Shows four on/off switches for message notification, sound, vibration and speaker, and keeps
 * them in step with the chat settings model. initData looks up the rows and switches and takes the
 * model from ChatSdkHelper and the options from EMClient. initEvent sets each switch from the
 * model. onClick flips the tapped row's switch and stores the new value. Turning notification off
 * hides the sound and vibrate rows and both hint texts, and turning it on shows them again.
 */
package com.cz2030.coolchat.home.personalhomepage.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.common.BaseActivity;
import com.cz2030.coolchat.im.ChatSdkHelper;
import com.cz2030.coolchat.model.DemoModel;
import com.cz2030.coolchat.widget.EaseSwitchButton;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;

/**
 * 用户设置界面
 */
public class SystemSettingsActivity extends BaseActivity implements View.OnClickListener
{
	private String tag = "SystemSettingsActivity";
	private DemoModel settings;
	private EMOptions options;

	/** 接收提示 */
	private RelativeLayout notificationLayout;
	/**
	 * Each switch sits in its RelativeLayout row; taps are taken on the row, and only the rows get
	 * listeners.
	 */
	private EaseSwitchButton notificationSwitch;
	/** 声音 */
	private RelativeLayout soundLayout;
	private EaseSwitchButton soundSwitch;
	/** 震动 */
	private RelativeLayout vibrateLayout;
	private EaseSwitchButton vibrateSwitch;
	/** 扬声器 */
	private RelativeLayout speakerLayout;
	private EaseSwitchButton speakerSwitch;
	/**
	 * Hint texts that are hidden and shown together with the sound and vibrate rows.
	 */
	private TextView hintText1,hintText2;

	@Override
	protected void initView() {
		setContentView( R.layout.activity_system_settings );
	}

	@Override
	protected void initData() {
		notificationLayout = (RelativeLayout) findViewById( R.id.rl_switch_notification );
		soundLayout = (RelativeLayout) findViewById( R.id.rl_switch_sound );
		vibrateLayout = (RelativeLayout) findViewById( R.id.rl_switch_vibrate );
		speakerLayout = (RelativeLayout) findViewById( R.id.rl_switch_speaker );

		notificationSwitch = (EaseSwitchButton) findViewById( R.id.switch_notification );
		soundSwitch = (EaseSwitchButton) findViewById( R.id.switch_sound );
		vibrateSwitch = (EaseSwitchButton) findViewById( R.id.switch_vibrate );
		speakerSwitch = (EaseSwitchButton) findViewById( R.id.switch_speaker );
		
		hintText1 = (TextView) findViewById( R.id.textview1 );
		hintText2 = (TextView) findViewById( R.id.textview2 );

		// Shared settings model: its getters set the switches in initEvent and its setters receive
		// each change in onClick.
		settings = ChatSdkHelper.getInstance().getDemoModel();
		options = EMClient.getInstance().getOptions();
	}

	@Override
	protected void initListener() {
		notificationLayout.setOnClickListener( this );
		soundLayout.setOnClickListener( this );
		vibrateLayout.setOnClickListener( this );
		speakerLayout.setOnClickListener( this );
	}

	@Override
	protected void initEvent() {
		// Only the switch states are set here; row visibility stays as the layout defines it until
		// the notification row is tapped.
		if (settings.getSettingMsgNotification()) {
			notificationSwitch.setOpen();
		} else {
			notificationSwitch.setClosed();
		}
		if (settings.getSettingMsgSound()) {
			soundSwitch.setOpen();
		} else {
			soundSwitch.setClosed();
		}
		if (settings.getSettingMsgVibrate()) {
			vibrateSwitch.setOpen();
		} else {
			vibrateSwitch.setClosed();
		}
		if (settings.getSettingMsgSpeaker()) {
			speakerSwitch.setOpen();
		} else {
			speakerSwitch.setClosed();
		}
	}

	@Override
	public void onClick( View v ) {
		switch (v.getId()) {
		// 接收提示
		case R.id.rl_switch_notification:
			// The switch's current state decides the new one, so the model always receives the
			// opposite of what was shown; sound and vibrate values are left as they are while
			// their rows are hidden.
			if (notificationSwitch.isOpen()) {
				notificationSwitch.setClosed();
				soundLayout.setVisibility( View.GONE );
				vibrateLayout.setVisibility( View.GONE );
				hintText1.setVisibility( View.GONE );
				hintText2.setVisibility( View.GONE );
				settings.setSettingMsgNotification( false );
			} else {
				notificationSwitch.setOpen();
				soundLayout.setVisibility( View.VISIBLE );
				vibrateLayout.setVisibility( View.VISIBLE );
				hintText1.setVisibility( View.VISIBLE );
				hintText2.setVisibility( View.VISIBLE );
				settings.setSettingMsgNotification( true );
			}
			break;
		// 声音
		case R.id.rl_switch_sound:
			// Same toggle pattern: the switch flips and the model gets the matching boolean.
			if (soundSwitch.isOpen()) {
				soundSwitch.setClosed();
				settings.setSettingMsgSound( false );
			} else {
				soundSwitch.setOpen();
				settings.setSettingMsgSound( true );
			}
			break;
		// 震动
		case R.id.rl_switch_vibrate:
			if (vibrateSwitch.isOpen()) {
				vibrateSwitch.setClosed();
				settings.setSettingMsgVibrate( false );
			} else {
				vibrateSwitch.setOpen();
				settings.setSettingMsgVibrate( true );
			}
			break;
		// 扬声器
		case R.id.rl_switch_speaker:
			if (speakerSwitch.isOpen()) {
				speakerSwitch.setClosed();
				settings.setSettingMsgSpeaker( false );
			} else {
				speakerSwitch.setOpen();
				settings.setSettingMsgSpeaker( true );
			}
			break;
		default:
			break;
		}
	}
}
