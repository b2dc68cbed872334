/*
 * Plays a live stream in a video view while switching between chat, notice and video fragments,
 * and reports joining and leaving the channel to the server. onCreate must call initIntent,
 * initViews and initListeners in that order: the stream URL and channel id come from the intent
 * model, initViews starts playback from that URL, and the listeners need the found views. The chat
 * tab is then shown and a join report is posted; the back key posts a leave report whose reply
 * goes to exitHandler.
 */
package com.cz2030.coolchat.home.dynamic.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.home.dynamic.fragment.LiveChatFragment;
import com.cz2030.coolchat.home.dynamic.fragment.LiveNoticeFragment;
import com.cz2030.coolchat.home.dynamic.fragment.LiveVideoFragment;
import com.cz2030.coolchat.home.dynamic.util.NEVideoView;
import com.cz2030.coolchat.http.PostRequest;
import com.cz2030.coolchat.model.LiveModel;
import com.cz2030.coolchat.model.PreferenceModel;
import com.cz2030.coolchat.util.PreferenceUtil;
import com.loopj.android.http.RequestParams;
import com.netease.neliveplayer.NEMediaPlayer;

public class LivePlayActivity extends FragmentActivity {
	private Activity activity;
	
	// 控件变量
	private LinearLayout		backButton;			// 返回按钮
	private View				bufferingPrompt;	// 加载页面
	private LinearLayout		contentLayout;		// 视频、聊天、通知共同的父布局
	NEVideoView 				videoView;			// 视频控件
	private RadioGroup			tabGroup;			// 选择按键组
	private LiveChatFragment	chatFragment;		// 聊天页面
	private LiveVideoFragment	videoFragment;		// 视频页面
	private LiveNoticeFragment	noticeFragment;		// 通知页面
	private FragmentManager		fragmentManager;	// Fragment管理器
	
	// 视频相关
	private String							rtmpPullUrl;						// 视频拉流地址
	private NEMediaPlayer 					mediaPlayer = new NEMediaPlayer();	// MediaPlayer
	private LiveModel 						liveModel;	// 开始播放的视频流model
	/**
	 * Mirrors whether contentLayout is currently gone; toggleContentVisibility flips both
	 * together, so changing the visibility elsewhere would put them out of step.
	 */
	boolean contentHidden 			= false;				// 视频、聊天、通知等父布局隐藏标识
	
	// 普通信息
	private String cid = null;							// 频道号
	private String mediaType = "livestream";
	/**
	 * Passed to the video view and checked in onPause and onResume; it starts false and nothing
	 * here sets it true.
	 */
	private boolean pauseInBackground = false;	// 视频进入后台时停止播放
	
	// URLs
	private final String updateOnlineUrl = "http://api-v2.chatapp.example/live/updateOnlineUserNum";//更新在线人数
	
	/**
	 * A fragment exists only after its tab is first shown, so null ones are skipped; hiding all of
	 * them first leaves only the chosen tab visible after the commit.
	 */
	private void hideFragments(FragmentTransaction transaction) {
		
		if (chatFragment != null) {
			transaction.hide(chatFragment);
		}
		if (noticeFragment != null) {
			transaction.hide(noticeFragment);
		}
		if (videoFragment != null) {
			transaction.hide(videoFragment);
		}
	}
	
	/**
	 * Index 1 is chat, 2 is notices and 3 is video. The first visit adds the fragment into
	 * ll_content and later visits only show it. For example, showTab(1) then showTab(2) hides the
	 * chat fragment and adds a new notice fragment; any other index just hides every existing
	 * fragment.
	 */
	final void showTab(int index) {
		
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		hideFragments(transaction);
		switch (index) {
			case 1:
				//直播聊天列表
				if (chatFragment == null) {
					chatFragment = new LiveChatFragment();
					transaction.add(R.id.ll_content, chatFragment);
				} else {
					transaction.show(chatFragment);
				}
				break;
			case 2:
				//直播通知列表
				if (noticeFragment == null) {
					noticeFragment = new LiveNoticeFragment();
					transaction.add(R.id.ll_content, noticeFragment);
				} else {
					transaction.show(noticeFragment);
				}
				break;
			case 3:
				//直播视频
				if (videoFragment == null) {
					videoFragment = new LiveVideoFragment();
					transaction.add(R.id.ll_content, videoFragment);
				} else {
					transaction.show(videoFragment);
				}
				break;
		}
		transaction.commit();
	}
	
	private void initIntent() {
		//一些界面变量的初始化
		activity = this;
		fragmentManager = getSupportFragmentManager();
		
		// Expects a Serializable "model" extra; the stream URL and channel id read here feed
		// playback and both server reports.
		liveModel = (LiveModel) getIntent().getSerializableExtra("model");
		rtmpPullUrl = liveModel.getRtmpPullUrl();
		cid = liveModel.getCid();
	}

	private void initViews() {
		backButton = (LinearLayout) findViewById(R.id.btn_back);
		bufferingPrompt = findViewById(R.id.buffering_prompt);
		contentLayout = (LinearLayout) findViewById(R.id.ll_content);
		videoView = (NEVideoView) findViewById(R.id.video_view);
		tabGroup = (RadioGroup) findViewById(R.id.rg_live_tab);
		// The view is fully configured, including the buffering prompt and stream path, before
		// start, so playback begins during onCreate rather than waiting for a tab or user action.
		videoView.setBufferStrategy(1);
		videoView.setBufferPrompt(bufferingPrompt);
		videoView.setMediaType(mediaType);
		videoView.setHardwareDecoder(false);
		videoView.setPauseInBackground(pauseInBackground);
		videoView.setVideoPath(rtmpPullUrl);
		mediaPlayer.setLogLevel(8);
		videoView.requestFocus();
		videoView.start();// 开始播放
	}
	
	private void initListeners() {
		backButton.setOnClickListener(backClickListener);
		// Tapping the video uses the same listener as the back button, so whatever
		// LivePlayBackListener does applies to both.
		videoView.setOnClickListener(backClickListener);
		tabGroup.setOnCheckedChangeListener(tabCheckedListener);
	}

	/**
	 * Sends inOrOut 1 for joining; requestUpdateOffline sends -1 to the same address, and their
	 * replies go to different handlers.
	 */
	private void requestUpdateOnline() {
		//更新在线人员
		RequestParams params = new RequestParams();
		params.put("cid", cid);
		params.put("userId", PreferenceUtil.getString(activity, PreferenceModel.USERID, ""));
		params.put("inOrOut", 1);
		new PostRequest(updateOnlineUrl, params, updateHandler);
	}

	final void requestUpdateOffline() {
		RequestParams updateOnline = new RequestParams();
		updateOnline.put("cid", cid);
		updateOnline.put("userId", PreferenceUtil.getString(activity, PreferenceModel.USERID, ""));
		updateOnline.put("inOrOut", -1);
		new PostRequest(updateOnlineUrl, updateOnline, exitHandler);
	}

	//播放结束或拉流失败时弹出的提示对话框
	public void showPlaybackDialog(int playType) {
		String title = null;
		if (1 == playType) {
			title = "直播播放结束";
		} else {
			title = "播放拉流失败！";
		}
		new AlertDialog.Builder(activity)
				.setMessage(title).setTitle("提示")
				.setPositiveButton("确定", new LivePlayExitDialogListener(this))
				.setCancelable(false).show();
	}
	
	public void toggleContentVisibility() {
		if (contentHidden) {
			contentLayout.setVisibility(View.VISIBLE);
			contentHidden = false;
		} else {
			contentLayout.setVisibility(View.GONE);
			contentHidden = true;
		}
	}
	
	private View.OnClickListener backClickListener = new LivePlayBackListener(this);
	private RadioGroup.OnCheckedChangeListener tabCheckedListener = new LivePlayTabListener(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_live_play);
		
		initIntent();
		initViews();
		initListeners();
		showTab(1);
		requestUpdateOnline();
	}

	@Override
	protected void onDestroy() {
		Log.d("LivePlayActivity", "LivePlayActivity onDestroy");
		videoView.destroy();// 销毁视频控件
		mediaPlayer.release();
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back does not close the screen here; it only posts the leave report and consumes the
			// key, leaving what follows to exitHandler's handling of the reply.
			requestUpdateOffline();
			return true;
		}
			
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onPause() {
		Log.d("LivePlayActivity", "LivePlayActivity onPause");
		if (pauseInBackground) {
			videoView.pause();
		}
		super.onPause();
	}

	@Override
	protected void onRestart() {
		Log.d("LivePlayActivity", "LivePlayActivity onRestart");
		super.onRestart();
	}

	@Override
	protected void onResume() {
		Log.d("LivePlayActivity", "LivePlayActivity onResume");
		// Starts the stream again on return only when it is not already playing, so a running
		// stream is not started twice.
		if (pauseInBackground) {
			if (!videoView.isPlaying()) {
				videoView.start();
			}
		}
		super.onResume();
	}

	@Override
	protected void onStart() {
		Log.d("LivePlayActivity", "LivePlayActivity onStart");
		super.onStart();
	}

	@Override
	protected void onStop() {
		Log.d("LivePlayActivity", "LivePlayActivity onStop");
		super.onStop();
	}
	
	@SuppressLint("HandlerLeak")
	private Handler updateHandler = new LivePlayUpdateHandler(this);
	@SuppressLint("HandlerLeak")
	private Handler exitHandler = new LivePlayExitHandler(this);
}
