/*
 * Lists rental houses in a paged, pull-to-refresh list on top of BaseNearbyActivity. The refresh
 * and load-more listeners set page and call onLoadSkipped, which posts the search. The reply
 * reaches parseList and then showList, or reaches dispatchMessage on failure. page is zero-based
 * on the client, and both reply paths use it to choose between resetting the header (first page)
 * and hiding the footer (later pages).
 */
package com.cz2030.coolchat.home.nearby.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.home.nearby.adapter.HouseInfoAdapter;
import com.cz2030.coolchat.http.PostRequest;
import com.cz2030.coolchat.model.HouseInfo;
import com.cz2030.coolchat.model.HouseList;
import com.cz2030.coolchat.model.ListModel;
import com.cz2030.coolchat.model.PreferenceModel;
import com.cz2030.coolchat.util.PreferenceUtil;
import com.cz2030.coolchat.widget.AutoListView;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SearchHouseActivity extends BaseNearbyActivity<HouseInfo> implements AdapterView.OnItemClickListener{
	private ImageLoader imageLoader;//异步加载网络图片工具
	private AutoListView listView;
	private HouseInfoAdapter adapter;
	private List<HouseInfo> houseList;
	private ProgressBar progressBar;
	private int searchType;
	
	/**
	 * 初始化控件，并设置刷新监听器
	 */
	
	private void initViews(){		
		imageLoader = ImageLoader.getInstance();
		progressBar = (ProgressBar)findViewById(R.id.progressBar);
		listView = (AutoListView)findViewById(R.id.house_list);
		
		houseList = new ArrayList<HouseInfo>();
		adapter = new HouseInfoAdapter(houseList, this, imageLoader);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		
		// The refreshing flag is cleared before the first refreshData call, and showList clears it
		// again after each reply.
		refreshing = 0;
		refreshData(false);
		
		listView.setOnRefreshListener(new SearchHouseRefreshListener(this));
		
		listView.setOnLoadListener(new SearchHouseLoadListener(this));
		
	}	
	
	
	@Override
	protected ListModel parseCachedData(Serializable data){
		// A cached object that is not a HouseList throws ClassCastException here.
		return (HouseList)data;
	}
	
	@Override
	protected String getCacheName(){
		// searchType is not assigned anywhere in this class, so the cache name is "searchhouse_0".
		return "searchhouse_"+searchType;
	}
	@Override
	protected List<HouseInfo> parseList(String response) {
		List<HouseInfo> list = com.alibaba.fastjson.JSON.parseObject(
				response, new HouseListTypeToken(this).getType(), new com.alibaba.fastjson.parser.Feature[0]);
		return list;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
	}
	
	@Override
	protected void dispatchMessage(Message msg) {
		progressBar.setVisibility(View.GONE);
		// Even on failure, the pull header or loading footer has to be closed, or it would stay
		// visible.
		if (page == 0) {
			listView.resetHeader();

		} else {
			listView.hideFooter();
		}
		super.dispatchMessage(msg);
	}
	
	@Override
	protected void showList(List<HouseInfo> list) {
		progressBar.setVisibility(View.GONE);
		// A non-empty first page replaces the old items, and a later page is appended after them.
		if (list != null && list.size() > 0) {
			if (page == 0) {
				houseList.clear();
				listView.resetHeader();
			} else {
				listView.hideFooter();
			}
			houseList.addAll(list);
			adapter.notifyDataSetChanged();
			
		} else {
			if (page == 0) {
				// An empty but non-null first page clears the list. A null list keeps the old
				// items and only closes the header.
				if (list != null) {
					houseList.clear();
					adapter.notifyDataSetChanged();
				}
				listView.resetHeader();
			} else {
				listView.hideFooter();
			}
		}

		// A null list counts as zero items when the footer state is updated.
		listView.updateFooterState(list == null ? 0 : list.size(), page == 0);
		this.refreshing = 0;
	}
	

	@Override
	protected void onLoadSkipped(){
		super.onLoadSkipped();
		String url = "https://near.service.example/House/SearchRentHouse?token="
				+ PreferenceUtil.getString(SearchHouseActivity.this, PreferenceModel.TOKEN, "");
		
		RequestParams params = new RequestParams();
		// The server counts pages from 1, so page 0 is sent as pageNo 1 and page 2 as pageNo 3.
		params.put("pageNo", page + 1);
		params.put("countPerPage", 10);
		
		new PostRequest(url, params, handler);
	}
	
	@Override
	protected ListModel getListModel(){		
		return new HouseList();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_house_layout);
		initViews();
	}
}
