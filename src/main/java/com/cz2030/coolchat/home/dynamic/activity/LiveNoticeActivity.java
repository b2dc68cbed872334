/*
 * Shows one classroom notice. The notice model passed in the intent supplies only its id, which is
 * posted to the server, and the response goes to a LiveNoticeHandler constructed with this
 * activity. The title, time and web view fields are package-visible, so same-package code such as
 * that handler can reach them.
 */
package com.cz2030.coolchat.home.dynamic.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.home.dynamic.base.SuperActivity;
import com.cz2030.coolchat.http.PostRequest;
import com.cz2030.coolchat.model.LiveNoticeModel;
import com.cz2030.coolchat.model.PreferenceModel;
import com.cz2030.coolchat.util.PreferenceUtil;
import com.loopj.android.http.RequestParams;

public class LiveNoticeActivity extends SuperActivity {
	
	/** 日志标记 */
	private final String logTag = LiveNoticeActivity.class.getSimpleName();
	
	/** 学堂通知*/
	private LiveNoticeModel notice;
	
	// Controls
	private TextView		titleText;		//标题
	private RelativeLayout	backButton;		//返回按钮
	WebView					noticeWebView;	//通知详情文件
	TextView				noticeTitleView;//通知标题
	TextView				noticeTimeView;	//通知发布时间
	
	// Others
	private int noticeId = 0;	//学堂通知Id
	
	// URLs
	private final String noticeUrl = "http://api-v2.chatapp.example/live/getAnnouncementById";
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_live_notice;
	}
	
	@Override
	protected void initParams() {
		super.initParams();
		// Expects a Serializable "model" extra; the id read here is the only part of it this class
		// uses afterwards.
		notice = (LiveNoticeModel) getIntent().getSerializableExtra("model");
		noticeId = notice.getId();
	}

	@Override
	protected void findViews() {
		super.findViews();
		
		titleText = (TextView) findViewById(R.id.tv_title);
		backButton = (RelativeLayout) findViewById(R.id.btn_back);
		noticeWebView = (WebView) findViewById(R.id.wv_noticeWeb);
		noticeTitleView = (TextView) findViewById(R.id.tv_noticeTitle);
		noticeTimeView = (TextView) findViewById(R.id.tv_noticeTime);
	}

	@Override
	protected void initContent() {
		super.initContent();
		
		titleText.setText("通知详情");
		// JavaScript is switched on before the request is sent, so it is already enabled when
		// content is later loaded into this view.
		noticeWebView.getSettings().setJavaScriptEnabled(true);
		loadNotice();
	}

	@Override
	protected void setListeners() {
		super.setListeners();
		
		backButton.setOnClickListener(backClickListener);
	}
	
	/** 加载学堂通知*/
	private void loadNotice() {
		RequestParams params = new RequestParams();
		params.put("token", PreferenceUtil.getString(context, PreferenceModel.TOKEN, ""));
		params.put("id", noticeId);
		new PostRequest(noticeUrl, params, noticeHandler);
	}
	
	private View.OnClickListener backClickListener = new LiveNoticeBackListener(this);
	
	@SuppressLint("HandlerLeak")
	private Handler noticeHandler = new LiveNoticeHandler(this);
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key goes through goBack and is consumed, so the default handling does not also
		// close the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
