/*
 * Shows a paged list of nearby users. When the screen resumes with an empty list, refreshIfEmpty
 * resets to page 1, shows a progress bar and a loading dialog, and starts a Baidu LocationClient
 * whose fixes go to NearLocationListener. saveLocation and loadNearPersons send the longitude and
 * latitude fields, so those must be set from a fix first; their replies go to saveLocationHandler
 * and nearPersonHandler. The sex and CurrJob extras from the launching screen become filters of
 * the list query, and onStop releases the location client.
 */
package com.cz2030.coolchat.home.nearby.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.cz2030.coolchat.R;
import com.cz2030.coolchat.common.BaseActivity;
import com.cz2030.coolchat.home.nearby.adapter.NearPersonAdapter;
import com.cz2030.coolchat.http.PostRequest;
import com.cz2030.coolchat.model.NearPersonModel;
import com.cz2030.coolchat.model.PreferenceModel;
import com.cz2030.coolchat.util.ActivityNavigator;
import com.cz2030.coolchat.util.PreferenceUtil;
import com.cz2030.coolchat.widget.AutoListView;
import com.cz2030.coolchat.widget.LoadingDialog;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class NearPersonActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {

	AutoListView listView;
	NearPersonAdapter adapter;
	/**
	 * Public and static, so other classes reach the current results without a reference to this
	 * screen; replaced by a new empty list in each initData and handed to the adapter.
	 */
	public static List<NearPersonModel> nearPersonList;
	double longitude, latitude;
	int pageNo = 1 ;
	private int pageSize = 10;
	private String sex = null;
	private String currJob = null;
	boolean isLoading;
	private ImageLoader imageLoader;
	private final String logTag = "NearPersonActivity";
	private LocationClient locationClient;
	private BDLocationListener locationListener = new NearLocationListener(this);

	@SuppressLint("HandlerLeak")
	Handler saveLocationHandler = new NearLocationHandler(this);

	@SuppressLint("HandlerLeak")
	Handler nearPersonHandler = new NearPersonHandler(this);

	LoadingDialog loadingDialog = null;
	ProgressBar progressBar;

	/**
	 * 初始化当前位置
	 */
	final void startLocation() {
		// Stops any earlier client first so repeated calls never leave two clients reporting to
		// the same listener.
		if (locationClient != null) {
			locationClient.stop();
			locationClient = null;
		}
		locationClient = new LocationClient(this);
		locationClient.registerLocationListener(locationListener);
		LocationClientOption option = new LocationClientOption();
		// The options ask for GPS, all address fields and coordinates in the bd09ll system.
		option.setOpenGps(true);
		option.setAddrType("all");
		option.setCoorType("bd09ll");
		option.setProdName("SampleApp");
		option.setPriority(1);
		locationClient.setLocOption(option);
		locationClient.start();
	}

	/**
	 * 当前位置保存到服务器
	 */
	final void saveLocation() {
		RequestParams params = new RequestParams();
		params.put("UserId",
				PreferenceUtil.getString(this, PreferenceModel.USERID, ""));
		params.put("Longitude", Double.valueOf(longitude));
		params.put("Latitude", Double.valueOf(latitude));
		new PostRequest("http://api.service.example/User/SaveLocation", params,
				saveLocationHandler);
	}

	/**
	 * 加载附近列表
	 */
	final void loadNearPersons() {
		String url = "http://near.service.example/User/GetSerchLocal?token="
				+ PreferenceUtil.getString(this, PreferenceModel.TOKEN, "");
		RequestParams params = new RequestParams();
		params.put("longitude", Double.valueOf(longitude));
		params.put("latitude", Double.valueOf(latitude));
		params.put("radius", 19999);
		// pageNo is 1 after refreshIfEmpty, and pageSize stays 10; sex and CurrJob come straight
		// from the launching Intent and can be null.
		params.put("pageNo", pageNo);
		params.put("countPerPage", pageSize);
		params.put("sex", sex);
		params.put("CurrJob", currJob);
		new PostRequest(url, params, nearPersonHandler);
	}

	@Override
	protected void initView() {
		setContentView(R.layout.nearperson_list);
	}

	@Override
	protected void initData() {
		sex = getIntent().getStringExtra("sex");
		currJob = getIntent().getStringExtra("CurrJob");
		nearPersonList = new ArrayList<NearPersonModel>();
		imageLoader = ImageLoader.getInstance();
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		listView = (AutoListView) findViewById(R.id.near_list);
		adapter = new NearPersonAdapter(nearPersonList, this, imageLoader);
		listView.setAdapter(adapter);
	}

	@Override
	protected void initListener() {
		listView.setOnItemClickListener(this);
		listView.setOnRefreshListener(new NearPersonRefreshListener(
				this));
		listView.setOnLoadListener(new NearPersonLoadListener(this));
	}

	@Override
	protected void initEvent() {
	}

	private void refreshIfEmpty() {
		// Only an empty list triggers a reload, so returning to this screen keeps rows already
		// loaded; any previous dialog is dismissed before its reference is replaced, so none is
		// left showing.
		if (nearPersonList.size() == 0) {
			pageNo = 1;
			isLoading = true;
			progressBar.setVisibility(View.VISIBLE);
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
			loadingDialog = new LoadingDialog(this, getString(R.string.isloading));
			loadingDialog.show();
			startLocation();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position 0 is skipped and position n reads item n-1, so the list's first row is not a
		// data row; positions past the list size are ignored.
		if (position != 0 && position<=nearPersonList.size()) {
			ActivityNavigator.startActivityWithExtra(this,
					OtherInformationActivity.class, "model",
					nearPersonList.get(position - 1));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		refreshIfEmpty();
	}

	@Override
	public void onStop() {
		super.onStop();
		// Releasing the client here means a later refreshIfEmpty builds a fresh one through
		// startLocation.
		if (locationClient != null) {
			locationClient.stop();
			locationClient = null;
		}
	}
}
