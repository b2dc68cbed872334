/*
 * Shows a paged list of nearby users. It gets a location fix, sends it to the server, and requests
 * people around that point. startLocation drives loading: its listener stores the coordinates and
 * then calls saveLocation and loadNearPersons. NearPersonHandler merges the reply into
 * nearPersons, using isRefresh to choose between replacing and appending and pageNo for paging.
 * needsRefresh gates the automatic reload on resume or show, and a delayed task sets it again five
 * minutes after each successful load. The helper listeners and handlers in this package work
 * directly on package-private fields here.
 */
package com.cz2030.coolchat.home.nearby.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.cz2030.coolchat.R;
import com.cz2030.coolchat.home.nearby.activity.OtherInformationActivity;
import com.cz2030.coolchat.home.nearby.adapter.NearPersonAdapter;
import com.cz2030.coolchat.http.PostRequest;
import com.cz2030.coolchat.model.NearPersonModel;
import com.cz2030.coolchat.model.PreferenceModel;
import com.cz2030.coolchat.util.ActivityNavigator;
import com.cz2030.coolchat.util.ImageUrlUtil;
import com.cz2030.coolchat.util.Logger;
import com.cz2030.coolchat.util.PreferenceUtil;
import com.cz2030.coolchat.widget.AutoListView;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 附近联系人Fragment
 * class:NearPersonFragment
 * 
 */
public class NearPersonFragment extends Fragment implements OnItemClickListener{
	private View rootView;
	ImageLoader imageLoader;
	NearPersonAdapter nearPersonAdapter;
	AutoListView listView;
	ImageView avatarView;
	private ImageView searchView;
	private LocationClient locationClient = null;
	private boolean hidden;
	/**
	 * needsRefresh says whether the next resume or show should reload. isRefresh says whether the
	 * pending reply replaces the list (true) or appends a page (false).
	 */
	boolean needsRefresh, isRefresh;
	private final int refreshInterval = 1000 * 60 * 5;
	private final int oneMinute = 1000 * 60;
	private final int oneHour = 1000 * 60 * 60;
	private final int oneDay = 1000 * 60 * 60 * 24;
	private final String tag = "NearPersonFragment";
	private final int radius = 10000; // 搜索半径
	/**
	 * Page index starting at 1 and sent to the server; load-more increments it and a failed
	 * load-more decrements it.
	 */
	int pageNo = 1;
	private int countPerPage = 10;
	/**
	 * Written by the location listener and read by both request builders, so both are 0.0 until
	 * the first fix arrives.
	 */
	double longitude, latitude;
	public BDLocationListener locationListener = new NearPersonLocationListener(this);
	List<NearPersonModel> nearPersons = new ArrayList<NearPersonModel>();
	BroadcastReceiver avatarReceiver = new AvatarChangeReceiver(this);
	/**
	 * Handlers built with no looper argument bind to the looper of the thread that constructs the
	 * fragment.
	 */
	Handler avatarHandler = new AvatarHandler(this);;
	Handler handler = new Handler();
	/**
	 * Posted on handler after each successful load; onDestroyView removes it.
	 */
	Runnable refreshTask = new RefreshFlagResetTask(this);
	@SuppressLint("HandlerLeak")
	Handler locationHandler = new LocationHandler(this);
	@SuppressLint("HandlerLeak")
	Handler nearPersonHandler = new NearPersonHandler(this);

	/**
	 * 初始化附近联系人列表视图
	 */
	private void initViews(){
		avatarView = (ImageView) rootView.findViewById(R.id.np_ResideMenu);
		// Shows the stored avatar at once; AvatarHandler repeats this same call when the avatar
		// changes.
		imageLoader.displayImage(ImageUrlUtil.getSizedUrl(
				PreferenceUtil.getString(getActivity(), PreferenceModel.PHOTO, ""), 100), avatarView);
		avatarView.setOnClickListener(new AvatarClickListener(this));
		searchView = (ImageView) rootView.findViewById(R.id.search_service);
		searchView.setOnClickListener(new SearchClickListener(this));
		listView = (AutoListView)rootView.findViewById(R.id.near_list);
		// The adapter wraps the same nearPersons list, so handlers change that list and then call
		// notifyDataSetChanged.
		nearPersonAdapter = new NearPersonAdapter(nearPersons, getActivity(), imageLoader);
		listView.setAdapter(nearPersonAdapter);
		listView.setOnItemClickListener(this);
		listView.setOnRefreshListener(new RefreshListener(this));
		listView.setOnLoadListener(new LoadMoreListener(this));
	}
	
	/**
	 * 保存当前位置
	 */
	final void saveLocation(){
		// The reply goes to locationHandler, which only logs or toasts; loading the list does not
		// wait for it.
		new PostRequest("http://api-v2.chat-service.example/User/SaveLocation", buildSaveLocationParams(),
				locationHandler);
	}
	
	final void loadNearPersons(){
		String baseUrl = "http://near.chat-service.example/User/GetSerchLocal";
		// The token travels in the query string, while coordinates and paging go in the body.
		// Callers set pageNo and isRefresh before calling, because NearPersonHandler reads
		// isRefresh when the reply arrives.
		String url = baseUrl + "?token=" + 
				PreferenceUtil.getString(getActivity(), PreferenceModel.TOKEN, "");
		Logger.debug(tag, baseUrl);
		// The params are built a second time just for logging; each build reads the current
		// fields, so both copies match.
		Logger.debug(tag, buildNearPersonParams().toString());
		new PostRequest(url, buildNearPersonParams(), nearPersonHandler);
	}
	
	/**
	 * 保存位置请求参数
	 */
	private RequestParams buildSaveLocationParams(){
		RequestParams params = new RequestParams();
		params.put("UserId", PreferenceUtil.getString(getActivity(), PreferenceModel.USERID,""));
		params.put("Longitude", Double.valueOf(longitude));
		params.put("Latitude", Double.valueOf(latitude));
		return params;
	}
	
	/**
	 * 附近联系人获取请求参数
	 */
	private RequestParams buildNearPersonParams(){
		RequestParams params = new RequestParams();
		params.put("longitude", Double.valueOf(longitude));
		params.put("latitude", Double.valueOf(latitude));
		params.put("radius", radius);
		params.put("pageNo", pageNo);
		params.put("countPerPage", countPerPage);
		return params;
	}
	
	/**
	 * 开始定位
	 */
	final void startLocation(){
		// Stops and drops any earlier client so only one registered listener reports fixes; each
		// fix triggers both a save and a load.
		if (locationClient != null) {
			locationClient.stop();
			locationClient = null;			
		}
		Logger.debug(tag, "init location start!!");
		locationClient = new LocationClient(getActivity().getApplicationContext());
		locationClient.registerLocationListener(locationListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true); // 打开Gps
		option.setAddrType("all"); // 定位结果包含地址信息
		option.setCoorType("bd09ll");
		option.setProdName("DemoApp");
		option.setPriority(1);
		locationClient.setLocOption(option);
		// From here on everything is asynchronous: nothing is requested until onReceiveLocation
		// fires.
		locationClient.start();
	}
	
	/**
	 * 获取更新时间文本
     * 1 min 	= 60,000
     * 1 hour 	= 3,600,000
     * 1 day 	= 86,400,000
	 */
	final String getRefreshTimeText(){
		// With no stored time, meaning no successful load yet, the no-refresh text is returned.
		if(PreferenceUtil.getString(getActivity(), PreferenceModel.REF_TIME, null) == null){
			return getActivity().getString(R.string.no_refresh);
		}
		// 该间隔的单位为毫秒
		long diff = System.currentTimeMillis() - Long.valueOf(PreferenceUtil.getString(
				getActivity(), PreferenceModel.REF_TIME, null));
		// Example: 90 minutes is 5,400,000 ms, which is over 60 minutes while 1 hour is not over
		// 24, so the text is 1 hour. Exactly 60 minutes falls to the minutes branch as 60, and 25
		// hours gives 1 day.
		if(diff / oneMinute > 60){
			if(diff / oneHour > 24){
				return (diff / oneDay) + getActivity().getString(R.string.day_before);
			}
			return (diff / oneHour) + getActivity().getString(R.string.hour_before);
		} else if(diff / oneMinute < 1){
			// 不足1分钟时显示为1分钟
			return 1 + getActivity().getString(R.string.minute_before);
		} else{
			return (diff / oneMinute) + getActivity().getString(R.string.minute_before);
		}
	}
	
	/** 列表为空或需要刷新时,重新定位并加载附近联系人 */
	private void refreshIfNeeded(){
		// An empty list always reloads, whatever needsRefresh says, and skips the label update.
		if(nearPersons.size() == 0){
			pageNo = 1;
			isRefresh = true;
			startLocation();
		} else if(needsRefresh){
			pageNo = 1;
			isRefresh = true;
			// 更新时间
			listView.setLastUpdateTime(getRefreshTimeText());
			startLocation();
		}
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		imageLoader = ImageLoader.getInstance();
		// The receiver is registered on the activity and unregistered in onDestroy, so the two
		// calls must stay paired.
		IntentFilter filter = new IntentFilter("data.broadcast.action");
		getActivity().registerReceiver(avatarReceiver, filter);
		// imageLoader must be assigned above before this, because initViews uses it.
		initViews();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is inflated once and reused when the fragment view is recreated. needsRefresh
		// is set only at that first inflation, so the first onResume loads.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_near_person,
					container, false);
			needsRefresh = true;
			hidden = false;
		}
		return rootView;
	}
	
	@Override
	public void onDestroy() {
		getActivity().unregisterReceiver(avatarReceiver);
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Removes the pending flag reset so it cannot run after the view is gone.
		handler.removeCallbacks(refreshTask);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		this.hidden = hidden;
		// Only becoming visible triggers the reload check.
		if(!hidden){
			refreshIfNeeded();
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Row 0 is not a person. With 3 people, positions 1 to 3 map to indexes 0 to 2, and
		// position 4 returns.
		if(position == 0 || position > nearPersons.size())
			return;
		
		NearPersonModel model = nearPersons.get(position -1);
		ActivityNavigator.startActivityWithExtra(getActivity(), 
				OtherInformationActivity.class, "model", model);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// A hidden fragment skips the reload check until onHiddenChanged shows it.
		if(!hidden)
			refreshIfNeeded();
	}
	
	@Override
	public void onStop() {
		super.onStop();
		// Stopping before a fix arrives means no load happens until the next startLocation.
		if (locationClient != null) {
			locationClient.stop();
			locationClient = null;			
		}
	}
}
