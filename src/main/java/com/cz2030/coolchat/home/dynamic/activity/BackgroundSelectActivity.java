/*
 * Lets the user pick a cover from two tabs: a grid of recommended backgrounds fetched from the
 * server, or an own picture chosen from the gallery and uploaded. initData must run before
 * initListener and initEvent, because they use the tabHost, uploadButton, token and loadingDialog
 * it sets. The list request shows the loading dialog and sends its reply to
 * BackgroundSelectHandler. A gallery result is resolved to a file path and handed to
 * BackgroundUploadTask. Most state is package-visible so the helper listener and handler classes
 * can reach it.
 */
package com.cz2030.coolchat.home.dynamic.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.common.BaseActivity;
import com.cz2030.coolchat.home.personalhomepage.adapter.ChatBackgroundAdapter;
import com.cz2030.coolchat.http.PostRequest;
import com.cz2030.coolchat.model.PreferenceModel;
import com.cz2030.coolchat.util.CloudCredential;
import com.cz2030.coolchat.util.PreferenceUtil;
import com.cz2030.coolchat.widget.LoadingDialog;
import com.loopj.android.http.RequestParams;

import java.util.List;

/**
 * 更换动态空间封面：选择推荐背景，或上传自己的图片
 */
public class BackgroundSelectActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Request code for the gallery pick; onActivityResult ignores any other code.
	 */
	private static final int PICK_IMAGE = 1;

	TabHost tabHost;
	TabWidget tabWidget;
	GridView backgroundGrid;
	ImageView myPictureView;
	private TextView uploadButton;
	LoadingDialog loadingDialog;

	List backgroundList;
	ChatBackgroundAdapter backgroundAdapter;
	CloudCredential cosClient = CloudCredential.imageStore();
	String token;
	String userId;
	/** 设置背景的地址 */
	String backgroundUrl;
	/** 已上传的封面在图片服务器上的id，没有时为null */
	String fileId;
	String pendingUrl;
	String selectedUrl;
	int queryResult;

	Handler customHandler = new BackgroundSubmitHandler(this);
	Handler userBackgroundHandler = new UserBackgroundHandler(this);

	@Override
	protected void initView() {
		setContentView(R.layout.activity_background_select);
	}

	@Override
	protected void initData() {
		((TextView) findViewById(R.id.tv_title)).setText("更换封面");
		tabHost = (TabHost) findViewById(android.R.id.tabhost);
		backgroundGrid = (GridView) findViewById(R.id.gv_background);
		myPictureView = (ImageView) findViewById(R.id.iv_my_picture);
		uploadButton = (TextView) findViewById(R.id.btn_upload_background);
		// Token and user id default to empty strings when nothing is stored, and an empty token is
		// then sent as an empty query value.
		token = PreferenceUtil.getString(this, PreferenceModel.TOKEN, "");
		userId = PreferenceUtil.getString(this, PreferenceModel.USERID, "");
		// The URL embeds the token as a query parameter, so it must be built after the token is
		// read.
		backgroundUrl = "http://api.social-app.example/User/saveUserBgImg?token=" + token;
		loadingDialog = new LoadingDialog(this, getResources().getString(R.string.loading));

		// TabHost.setup must come before addTab when the host is found by id rather than hosted in
		// a TabActivity.
		tabHost.setup();
		tabHost.addTab(tabHost.newTabSpec("recommend").setIndicator("推荐背景").setContent(R.id.gv_background));
		tabHost.addTab(tabHost.newTabSpec("custom").setIndicator("我的图片").setContent(R.id.ll_my_picture));
		tabWidget = tabHost.getTabWidget();
	}

	@Override
	protected void initListener() {
		TabColorChangeListener tabColorChangeListener = new TabColorChangeListener(this);
		tabHost.setOnTabChangedListener(tabColorChangeListener);
		// The listener is called by hand once, because setting it does not fire it for the tab
		// already shown.
		tabColorChangeListener.onTabChanged(tabHost.getCurrentTabTag());
		backgroundGrid.setOnItemClickListener(new BackgroundItemClickListener(this));
		uploadButton.setOnClickListener(this);
	}

	@Override
	protected void initEvent() {
		loadingDialog.show();
		RequestParams params = new RequestParams();
		params.put("type", 3);
		// The reply goes to a new BackgroundSelectHandler tied to this activity.
		new PostRequest("http://api.social-app.example/User/getBgImgList?token=" + token, params,
				new BackgroundSelectHandler(this));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_upload_background) {
			startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
					PICK_IMAGE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled picks, other request codes and results without a URI all return before any
		// query.
		if (requestCode != PICK_IMAGE || resultCode != RESULT_OK || data == null || data.getData() == null) {
			return;
		}
		String path = null;
		// The DATA column gives the file path; a null or empty cursor leaves the path null, and
		// then nothing is uploaded.
		Cursor cursor = getContentResolver().query(data.getData(),
				new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				path = cursor.getString(0);
			}
			cursor.close();
		}
		if (path != null) {
			// The task gets the path both in its constructor and as its execute argument, plus the
			// string notNull or null to say whether fileId already holds an uploaded cover.
			new BackgroundUploadTask(this, path, fileId != null ? "notNull" : "null").execute((Object[]) new String[] { path });
		}
	}
}
