/*
 * Lets the user search their own collections. On start, initEvent shows a loading dialog that
 * outside touches can't close. loadCollections then asks the server for the current user's
 * collections as one page of up to 1000 items, and the reply goes to searchHandler. Typing,
 * clearing and cancelling are handled by listener classes that each get this activity.
 * showNoResult and hideNoResult toggle the empty-result layout for them. The package-private lists
 * and views give those helpers a place to keep the loaded and matching items.
 */
package com.cz2030.coolchat.home.personalhomepage.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.common.BaseActivity;
import com.cz2030.coolchat.home.personalhomepage.adapter.CollectionAdapter;
import com.cz2030.coolchat.model.CollectionModel;
import com.cz2030.coolchat.model.PreferenceModel;
import com.cz2030.coolchat.http.GetRequest;
import com.cz2030.coolchat.util.ImageUrlUtil;
import com.cz2030.coolchat.util.PreferenceUtil;
import com.cz2030.coolchat.util.ToastUtil;
import com.cz2030.coolchat.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 *搜索收藏页面
 *
 */
public class CollectionSearchActivity extends BaseActivity {
	
	EditText searchInput;
	ImageButton clearButton;
	private TextView cancelButton;
	private LinearLayout noResultLayout;
	ListView resultList;
	CollectionAdapter resultAdapter;
	LoadingDialog loadingDialog;
	
	/**
	 * With pageIndex 1 and pageSize 1000, one request covers the first 1000 collections.
	 */
	int pageIndex=1;
	int pageSize=1000;
	
	List<CollectionModel> collections= new ArrayList<CollectionModel>();
	List<CollectionModel> searchResults= new ArrayList<CollectionModel>();

	@SuppressLint("HandlerLeak")
	public Handler searchHandler=new CollectionSearchHandler(this);

	@Override
	protected void initView() {
		setContentView(R.layout.activity_collection_search);
	}
	
	/**
	 * loadingDialog must already exist, because the offline branch dismisses it; initEvent creates
	 * it before the first call. The user id and token come from preferences and default to empty
	 * strings.
	 */
	public void loadCollections(int pageIndex,int pageSize){
		if(ImageUrlUtil.isNetworkUnavailable(this)){
			loadingDialog.dismiss();
			ToastUtil.showToast(this, getString(R.string.no_network));
		}else{
		String url = "https://api-v2.chatapp.example/Collection/queryUserCollection/" + PreferenceUtil.getString(this, PreferenceModel.USERID, "") + "/"
				+ pageIndex + "/" + pageSize + "?token=" + PreferenceUtil.getString(this, PreferenceModel.TOKEN, "");
		new GetRequest(url,searchHandler);
		}
	}

	@Override
	protected void initData() {
		searchInput = (EditText) findViewById(R.id.et_search);
		clearButton = (ImageButton) findViewById(R.id.ib_clear_search);
		cancelButton = (TextView) findViewById(R.id.tv_cancel);
		noResultLayout = (LinearLayout) findViewById(R.id.ll_no_result);
		resultList = (ListView) findViewById(R.id.lv_search);
	}

	@Override
	protected void initListener() {
		searchInput.addTextChangedListener(new SearchTextWatcher(this));
		clearButton.setOnClickListener(new ClearSearchClickListener(this));
		cancelButton.setOnClickListener(new CancelSearchClickListener(this));
	}

	@Override
	protected void initEvent() {
		loadingDialog = new LoadingDialog(this, getResources().getString(R.string.loading));
		// Outside touches don't close the dialog, so it stays up until the offline branch or other
		// code dismisses it.
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.show();
		loadCollections(pageIndex,pageSize);

	}
	
	public void showNoResult(){
		noResultLayout.setVisibility(View.VISIBLE);
	}
	
	public void hideNoResult(){
		noResultLayout.setVisibility(View.GONE);
	}

}
