/*
 * Shows the user's photo albums in a grid, loading them from the album query endpoint one page at
 * a time. onStart resets pageNo and fetches page 1 behind a loading dialog, with the reply going
 * to initialLoadHandler; stopping at the end of a full page requests the next page, with the reply
 * going to pageLoadHandler. parseAlbums turns a JSON array reply into AlbumModel objects,
 * mergeAlbums appends a new page to an existing list, and showAlbums rebinds the grid with a new
 * AlbumAdapter. Both handlers are built with this activity.
 */
package com.cz2030.coolchat.home.personalhomepage.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.widget.AbsListView;
import android.widget.GridView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.cz2030.coolchat.R;
import com.cz2030.coolchat.common.BaseActivity;
import com.cz2030.coolchat.http.GetRequest;
import com.cz2030.coolchat.home.personalhomepage.adapter.AlbumAdapter;
import com.cz2030.coolchat.model.AlbumModel;
import com.cz2030.coolchat.model.PreferenceModel;
import com.cz2030.coolchat.util.ImageUrlUtil;
import com.cz2030.coolchat.util.PreferenceUtil;
import com.cz2030.coolchat.util.ToastUtil;
import com.cz2030.coolchat.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("HandlerLeak")
public class MyAlbumActivity extends BaseActivity implements
		AbsListView.OnScrollListener {

	private GridView albumGrid;
	/**
	 * pageSize sets both the requested page length and the full-page test in onScrollStateChanged,
	 * so the two must stay in step.
	 */
	int pageNo = 1;
	int pageSize = 20;
	AlbumAdapter albumAdapter;
	List<AlbumModel> albums, newAlbums;
	LoadingDialog loadingDialog;

	/**
	 * Written on every onScroll call and read when scrolling stops.
	 */
	private int lastVisibleItem;

	public Handler initialLoadHandler = new MyAlbumLoadHandler(this);

	public Handler pageLoadHandler = new MyAlbumPageHandler(this);

	/**
	 * 解析结果
	 */
	public List<AlbumModel> parseAlbums(String result) {

		// A JSONException returns whatever was added before it, so a reply that is not a JSON
		// array gives an empty list; fastjson's getIntValue yields 0 for missing keys.
		List<AlbumModel> albums_of_page = new ArrayList<AlbumModel>();

		try {
			JSONArray jsonArray = JSON.parseArray(result);
			for (int i = 0; i < jsonArray.size(); i++) {
				JSONObject jsonObject = (JSONObject) jsonArray.get(i);

				AlbumModel album = new AlbumModel();
				album.setId(jsonObject.getIntValue("id"));
				album.setName(jsonObject.getString("name"));
				album.setUserId(jsonObject.getString("userId"));
				album.setCoverImg(jsonObject.getString("coverImg"));
				album.setActvtAlbum(jsonObject.getIntValue("isActvtPhotoalbum"));
				album.setPhotoNum(jsonObject.getIntValue("photoNum"));
				album.setPublicLevel(jsonObject.getIntValue("howPublic"));
				albums_of_page.add(album);

			}

			return albums_of_page;
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
		return albums_of_page;
	}

	public List<AlbumModel> mergeAlbums(List<AlbumModel> orginal_albums,
			List<AlbumModel> new_albums) {

		try {
			// A page is appended only when its first id differs from the current first id, so
			// receiving page 1 again adds nothing. If either list is empty, get(0) throws inside
			// the try and the original list comes back unchanged; otherwise the original list
			// itself is modified and returned.
			if (orginal_albums.get(0).getId() != new_albums.get(0).getId()) {
				for (AlbumModel one_album : new_albums) {

					orginal_albums.add(one_album);
				}
			}
		} catch (Exception ex) {
		}
		return orginal_albums;

	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_my_album);
	}

	/**
	 * 加载相册
	 */
	public void loadAlbumPage(int pageNo, int pageSize) {

		// Same URL shape as loadFirstPage, but with the caller's page number.
		String token = PreferenceUtil.getString(getApplicationContext(),
				PreferenceModel.TOKEN, "");
		String userId = PreferenceUtil.getString(getApplicationContext(),
				PreferenceModel.USERID, "");
		StringBuilder urlBuilder = new StringBuilder();
		urlBuilder.append("http://service.example/");
		urlBuilder.append("Photo/queryUserPhotoAlbum/").append(userId)
				.append("/").append(pageNo).append("/").append(pageSize)
				.append("?token=").append(token);
		String queryUrl = urlBuilder.toString();

		new GetRequest(queryUrl, pageLoadHandler);
	}

	/**
	 * 显示相册
	 */
	public void showAlbums(List<AlbumModel> albums_temp) {

		// A new adapter is created on every call, so the grid is rebound to whatever list is
		// passed in.
		albumAdapter = new AlbumAdapter(this, albums_temp);
		albumGrid.setAdapter(albumAdapter);
		albumAdapter.notifyDataSetChanged();
	}

	@Override
	protected void initData() {
		albumGrid = (GridView) findViewById(R.id.gv_photo);
	}

	@Override
	protected void initListener() {
		albumGrid.setOnScrollListener(this);
	}

	@Override
	protected void initEvent() {

	}

	/**
	 * 初始页为第一页，加载第一页数据
	 */
	public void loadFirstPage() {

		// The request is only sent when isNetworkUnavailable returns false; otherwise a toast is
		// shown and the grid keeps its current content.
		if (!ImageUrlUtil.isNetworkUnavailable(this)) {

			String token = PreferenceUtil.getString(getApplicationContext(),
					PreferenceModel.TOKEN, "");
			String userId = PreferenceUtil.getString(getApplicationContext(),
					PreferenceModel.USERID, "");
			StringBuilder urlBuilder = new StringBuilder();
			urlBuilder.append("http://service.example/");
			urlBuilder.append("Photo/queryUserPhotoAlbum/").append(userId)
					.append("/").append(1).append("/").append(pageSize)
					.append("?token=").append(token);
			String queryUrl = urlBuilder.toString();

			loadingDialog = new LoadingDialog(this, getString(R.string.loading));
			// Touching outside does not dismiss this dialog.
			loadingDialog.setCanceledOnTouchOutside(false);
			loadingDialog.show();
			new GetRequest(queryUrl, initialLoadHandler);
		} else
			ToastUtil.showToastById(
					getApplicationContext(), R.string.no_network);

	}

	// 重写OnScrollListener的onScroll() 和 onScrollStateChanged()
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		// GridView滑动的时候最后一条item索引就是可见的item的个数 firstVisibleItem + visibleItemCount
		// -1的索引
		lastVisibleItem = firstVisibleItem + visibleItemCount - 1;

	}

	/**
	 * With pageSize 20 and the add cell, a count of 21 means one full page; stopping on item 20
	 * passes (21 - 1) % 20 == 0 and sets pageNo to 20 / 20 + 1 = 2. A partial page such as a count
	 * of 15 fails the modulo test, so paging stops. With only the add cell, a count of 1 passes
	 * and page 1 is requested again.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 滑动到最后一行、停止滑动且已加载的相册正好是整页时才加载下一页的内容
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& lastVisibleItem == view.getCount() - 1 && (view.getCount() - 1) % pageSize == 0) {
			// the first cell is the "add" cell, not an album
			pageNo = (view.getCount() - 1) / pageSize + 1;
			System.out.println("MIC=pageNo=" + pageNo);

			loadAlbumPage(pageNo, pageSize);

		}
	}

	@Override
	public void onStart() {
		super.onStart();

		// Runs on every start, so returning to this activity reloads page 1 and sets a new item
		// click listener.
		pageNo = 1;
		loadFirstPage();

		/**
		 * 点击相册，查看相册内容
		 */
		albumGrid.setOnItemClickListener(new MyAlbumItemClickListener(this));

	}
	
}
