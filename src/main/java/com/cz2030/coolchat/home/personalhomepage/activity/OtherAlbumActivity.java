/*
 * Shows another user's albums in a grid and requests further pages as the user scrolls to the end.
 * onStart asks the server whether the viewer is a friend, with the reply going to friendHandler.
 * refreshAlbums fetches page 1 into albumHandler, and reaching the end of the grid fetches the
 * next page into pageHandler. parseAlbums keeps only albums the viewer may see, based on isFriend.
 * mergeAlbums appends a page unless it repeats the list head, and showAlbums rebinds the grid with
 * a new adapter.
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
import com.cz2030.coolchat.home.personalhomepage.adapter.AlbumGridAdapter;
import com.cz2030.coolchat.http.GetRequest;
import com.cz2030.coolchat.http.PostRequest;
import com.cz2030.coolchat.model.AlbumModel;
import com.cz2030.coolchat.model.PreferenceModel;
import com.cz2030.coolchat.util.ImageUrlUtil;
import com.cz2030.coolchat.util.PreferenceUtil;
import com.cz2030.coolchat.util.ToastUtil;
import com.cz2030.coolchat.widget.LoadingDialog;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看好友相册的界面
 */
@SuppressLint("HandlerLeak")
public class OtherAlbumActivity extends BaseActivity implements AbsListView.OnScrollListener
{
	/** 相册展示的网格布局 */
	private GridView albumGrid;
	/** 是否为好友 */
	boolean isFriend = false;
	// 参数，用于分页提取相册
	private int lastVisibleItem;
	/**
	 * 1-based number of the page last requested; refreshAlbums resets it to 1 and each scroll to
	 * the end adds one.
	 */
	int page = 1;
	int pageSize = 20;
	/** 好友的用户ID */
	private String ownerId;
	/** 联网处理好友请求异步消息 */
	@SuppressLint("HandlerLeak")
	public Handler friendHandler = new OtherAlbumHandler(this);
	/** 查询好友相册消息处理 */
	@SuppressLint("HandlerLeak")
	public Handler albumHandler = new OtherAlbumDataHandler(this);
	/** 分页加载好友相册消息处理 */
	public Handler pageHandler = new OtherAlbumPageHandler(this);
	List<AlbumModel> fetchedAlbums;
	List<AlbumModel> albums;
	/** 相册网格适配器 */
	AlbumGridAdapter albumAdapter;
	LoadingDialog loadingDialog;

	/**
	 * 从服务器获取相册列表数据
	 * 
	 * @param pageNo 页码
	 * @param count 每页数量
	 */
	public void loadAlbums( int pageNo, int count ) {
		// The path holds owner id, page number and page size in that order, then the token as a
		// query parameter.
		String urlString = "https://api-v2.chatapp.example/Photo/queryUserPhotoAlbum/" + ownerId + "/" + pageNo + "/"
				+ count + "?token=" + PreferenceUtil.getString( this, PreferenceModel.TOKEN, "" );
		new GetRequest( urlString, pageHandler );
	}

	/**
	 * 从服务器取得的相册数据并解析
	 * 
	 * @param jsonAlbums 相册列表的JSON
	 * @return 可见的相册列表
	 */
	public List<AlbumModel> parseAlbums( String jsonAlbums ) {
		// Collects only the albums visible to this viewer; when parsing fails partway, the albums
		// added so far are returned.
		ArrayList<AlbumModel> nullAlbums = new ArrayList<AlbumModel>();
		try {
			JSONArray array = JSON.parseArray( jsonAlbums );
			for (int i = 0 ; i < array.size() ; i++) {
				JSONObject object = (JSONObject) array.get( i );
				AlbumModel albumModel = new AlbumModel();
				albumModel.setId( object.getIntValue( "id" ) );
				albumModel.setName( object.getString( "name" ) );
				albumModel.setUserId( object.getString( "userId" ) );
				albumModel.setCoverImg( object.getString( "coverImg" ) );
				albumModel.setActvtAlbum( object.getIntValue( "isActvtPhotoalbum" ) );
				albumModel.setPhotoNum( object.getIntValue( "photoNum" ) );
				albumModel.setPublicLevel( object.getIntValue( "howPublic" ) );
				// howPublic 3 is never shown, 2 only when isFriend is set, and any other value is
				// shown; e.g. levels [1,2,3] give [1] for a stranger and [1,2] for a friend,
				// matching the levels NewAlbumActivity sends.
				if (albumModel.getPublicLevel() != 3) {
					if (albumModel.getPublicLevel() == 2) {
						// isFriend must already hold the friend check's result when a page is
						// parsed, or friends-only albums are left out.
						if (isFriend) {
							nullAlbums.add( albumModel );
						}
					} else {
						nullAlbums.add( albumModel );
					}
				}
			}
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
		return nullAlbums;
	}

	/**
	 * 合并相册数据
	 * 
	 * @param oldAlbums 已有的相册列表
	 * @param newAlbums 新取得的相册列表
	 * @return 合并后的相册列表
	 */
	public List<AlbumModel> mergeAlbums( List<AlbumModel> oldAlbums, List<AlbumModel> newAlbums ) {
		// Any exception, such as get(0) on an empty newAlbums while oldAlbums has items, is
		// swallowed, and oldAlbums is returned as it stands.
		try {
			// A new page whose first id equals the current first album's id is taken as a repeat
			// and nothing is added; otherwise every new album is appended in order.
			if (!oldAlbums.isEmpty() && oldAlbums.get( 0 ).getId() == newAlbums.get( 0 ).getId()) {
			} else {
				for (AlbumModel album : newAlbums) {
					oldAlbums.add( album );
				}
			}
		} catch (Exception ex) {
		}
		return oldAlbums;
	}

	/** 检查是否是好友 */
	public void checkFriend() {
		String urlString = "https://api-v2.chatapp.example/Friends/queryIsFriend?token="
				+ PreferenceUtil.getString( this, PreferenceModel.TOKEN, "" );
		RequestParams params = new RequestParams();
		// Sends the viewer's id and the album owner's id; friendHandler receives the answer.
		params.put( "UserId", PreferenceUtil.getString( this, PreferenceModel.USERID, "" ) );
		params.put( "FriendId", ownerId );
		new PostRequest( urlString, params, friendHandler );
	}

	/**
	 * 显示相册数据
	 * 
	 * @param fetchedAlbums 要显示的相册列表
	 */
	public void showAlbums( List<AlbumModel> fetchedAlbums ) {
		// A fresh adapter is built on every call, so the grid shows exactly the list passed in.
		albumAdapter = new AlbumGridAdapter( this, fetchedAlbums );
		albumGrid.setAdapter( albumAdapter );
		albumAdapter.notifyDataSetChanged();
	}

	@Override
	protected void initView() {
		setContentView( R.layout.activity_my_album );
	}

	@Override
	protected void initData() {
		albumGrid = (GridView) findViewById( R.id.gv_photo );
		// ownerId comes from the starting intent's userId extra and is placed into every request
		// path.
		ownerId = getIntent().getStringExtra( "userId" );
	}

	@Override
	protected void initListener() {
		albumGrid.setOnScrollListener( this );
	}

	@Override
	protected void initEvent() {
	}

	/** 刷新相册数据 */
	public void refreshAlbums() {
		// When the network check reports no connection, only a toast is shown and no request is
		// sent.
		if (!ImageUrlUtil.isNetworkUnavailable( this )) {
			page = 1;
			String urlString = "https://api-v2.chatapp.example/Photo/queryUserPhotoAlbum/" + ownerId + "/1/" + pageSize
					+ "?token=" + PreferenceUtil.getString( this, PreferenceModel.TOKEN, "" );
			loadingDialog = new LoadingDialog( this, getString( R.string.loading ) );
			loadingDialog.setCanceledOnTouchOutside( false );
			loadingDialog.show();
			new GetRequest( urlString, albumHandler );
		} else {
			ToastUtil.showToastById( getApplicationContext(), R.string.no_network );
		}
	}

	@Override
	public void onScroll( AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount ) {
		// Index of the last item on screen, for example first visible 10 with 8 visible gives 17.
		lastVisibleItem = firstVisibleItem + visibleItemCount - 1;
	}

	@Override
	public void onScrollStateChanged( AbsListView view, int scrollState ) {
		// Loads the next page only when scrolling stops with the last item in view; each such stop
		// raises page, even before the previous page has arrived.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && lastVisibleItem == view.getCount() - 1) {
			// 视图已经滑到最后一个显示元素
			page++;
			loadAlbums( page, pageSize );
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// 检查是否是好友
		checkFriend();
		albumGrid.setOnItemClickListener( new OtherAlbumItemClickListener( this ) );
	}
}
