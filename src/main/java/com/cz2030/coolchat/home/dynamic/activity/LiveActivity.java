/*
 * Lists live classroom channels fetched from the server and checks a password before entering one.
 * initContent binds a LiveChannelAdapter to the liveModels list and posts the first page request.
 * Replies, item clicks, pull-to-refresh and the access check go to separate same-package classes
 * constructed with this activity. Several fields are package-visible, so those classes can reach
 * them. Each request is a POST whose response is delivered to one of the handler fields rather
 * than returned.
 */
package com.cz2030.coolchat.home.dynamic.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.home.dynamic.adapter.LiveChannelAdapter;
import com.cz2030.coolchat.home.dynamic.base.SuperActivity;
import com.cz2030.coolchat.home.dynamic.util.LiveRefreshListener;
import com.cz2030.coolchat.home.dynamic.util.RefreshListView;
import com.cz2030.coolchat.http.PostRequest;
import com.cz2030.coolchat.model.LiveModel;
import com.cz2030.coolchat.model.PreferenceModel;
import com.cz2030.coolchat.util.PreferenceUtil;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class LiveActivity extends SuperActivity {
	
	/** 日志标记 */
	private final String logTag = LiveActivity.class.getSimpleName();
	
	// Controls
	private TextView		titleText;		//标题
	private RelativeLayout	backButton;		//返回按钮
	RefreshListView			liveList;		//直播课堂列表
	
	// Others
	int				pageNum 	= 1;							// 默认页码
	int				pageSize	= 10;							// 默认页面大小
	LiveChannelAdapter liveAdapter;									// 直播课堂适配器
	List<LiveModel> liveModels 	= new ArrayList<LiveModel>();	// 直播课堂列表
	LiveModel selectedModel;							// 被选择的直播课堂
	int				totalCount;
	int				pageCount;								// 总页数
	
	// URLs
	private final String liveListUrl = "http://api-v2.chatapp.example/live/getLiveChannelList";				// 直播课堂列表
	private final String powerUrl = "http://api-v2.chatapp.example/live/hasPowerAccessLiveChannel";			// 检测密码
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_live;
	}
	
	@Override
	protected void initParams() {
		super.initParams();
	}

	@Override
	protected void findViews() {
		super.findViews();
		
		titleText = (TextView) findViewById(R.id.tv_title);
		backButton = (RelativeLayout) findViewById(R.id.btn_back);
		liveList = (RefreshListView) findViewById(R.id.liveList);
	}

	@Override
	protected void initContent() {
		titleText.setText("酷聊学堂");
		liveAdapter = new LiveChannelAdapter(context, liveModels);
		liveList.setAdapter(liveAdapter);
		loadLiveList();
	}

	@Override
	protected void setListeners() {
		super.setListeners();
		
		backButton.setOnClickListener(backClickListener);
		liveList.setOnItemClickListener(itemClickListener);
		liveList.setonRefreshListener(refreshListener);
	}
	
	/**
	 * 检测进入直播频道权限
	 * @param password 直播频道进入密码
	 * @param cid 直播频道Id
	 */
	final void checkPowerAccess(String password, String cid) {
		
		// 参数
		RequestParams params = new RequestParams();
		params.put("token", PreferenceUtil.getString(context, PreferenceModel.TOKEN, ""));
		params.put("cid", cid);
		params.put("UserId", PreferenceUtil.getString(context, PreferenceModel.USERID, ""));
		params.put("passWord", password);
		
		new PostRequest(powerUrl, params, powerHandler);
	}
	
	/**
	 * 加载直播频道列表
	 */
	final void loadLiveList() {
		
		// 参数
		RequestParams params = new RequestParams();
		params.put("token", PreferenceUtil.getString(context, PreferenceModel.TOKEN, ""));
		params.put("pnum", pageNum);
		params.put("records", pageSize);
		
		new PostRequest(liveListUrl, params, liveListHandler);
	}
	
	/**
	 * These listener and handler fields are initialized at construction, before any lifecycle
	 * hook, so setListeners and the request methods never see them null.
	 */
	private View.OnClickListener backClickListener = new LiveActivityBackListener(this);
	private AdapterView.OnItemClickListener itemClickListener = new LiveActivityItemClickListener(this);
	private LiveRefreshListener refreshListener = new LiveActivityRefreshCallback(this);
	
	@SuppressLint("HandlerLeak")
	private Handler liveListHandler = new LiveActivityListHandler(this);
	
	@SuppressLint("HandlerLeak")
	private Handler powerHandler = new LiveEnterHandler(this);
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes the back key and routes it through goBack instead of the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
