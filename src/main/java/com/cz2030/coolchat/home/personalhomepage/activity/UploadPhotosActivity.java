/*
 * Shows the photos picked for an album, lets the user choose an upload quality, uploads the photos
 * and records their addresses on the server. The selection is the static
 * BitmapLoader.selectedImages list, which PhotoGridAdapter displays and onRestart refreshes.
 * Tapping finish joins the selected paths with semicolons and runs a PhotoUploadTask with this
 * activity as its UploadHost. The host methods here supply the uploader, the quality flag and the
 * compression folder. onPhotosUploaded then posts the addresses with albumId, and uploadHandler
 * receives the reply. Cancel and the back key both open a bottom popup that dims the window.
 */
package com.cz2030.coolchat.home.personalhomepage.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.common.BaseActivity;
import com.cz2030.coolchat.home.dynamic.activity.PhotoQualityActivity;
import com.cz2030.coolchat.home.dynamic.activity.PhotoUploadTask;
import com.cz2030.coolchat.http.PostRequest;
import com.cz2030.coolchat.model.PreferenceModel;
import com.cz2030.coolchat.util.BitmapLoader;
import com.cz2030.coolchat.util.CloudCredential;
import com.cz2030.coolchat.util.Logger;
import com.cz2030.coolchat.util.MediaInfo;
import com.cz2030.coolchat.util.PreferenceUtil;
import com.cz2030.coolchat.util.ToastUtil;
import com.loopj.android.http.RequestParams;

import java.io.File;

/**
 * 上传照片界面
 */
@SuppressLint("HandlerLeak")
public class UploadPhotosActivity extends BaseActivity implements View.OnClickListener, PhotoUploadTask.UploadHost
{
	/**照片视图列表*/
	private GridView photoGrid;
	/**
	 * Created in initPhotoGrid; onRestart calls refresh on it, so initEvent must have run before.
	 */
	PhotoGridAdapter photoAdapter;
	private View rootView;
	/**压缩图片保存路径*/
	public static String compressImagesDir = Environment.getExternalStorageDirectory() + File.separator
			+ "CoolChat" + File.separator
			+ "CompressImages" + File.separator;
	/**
	 * The uploader returned by getUploader.
	 */
	CloudCredential photoUploader = CloudCredential.imageStore();
	MediaInfo imageCompressor;
	/**进度条*/
	ProgressDialog progressDialog;
	/**取消按钮*/
	public TextView cancelText;
	/**完成按钮*/
	public TextView finishedText;
	private RelativeLayout qualityLayout;
	TextView qualityText;
	/**相册的唯一标识*/
	int albumId;
	/** 照片质量 */
	String qualityValue = "";

	/**消息处理*/
	public Handler uploadHandler = new UploadPhotosHandler(this);
	@SuppressLint("InflateParams")
	@Override
	protected void initView() {
		// The root view is kept so the quit popup can be anchored to it with showAtLocation.
		rootView = getLayoutInflater().inflate( R.layout.activity_upload_photos, null );
		setContentView( rootView );
	}

	@Override
	protected void initData() {
		finishedText = (TextView) findViewById( R.id.tv_finished );
		cancelText = (TextView) findViewById( R.id.tv_cancel );
		qualityLayout = (RelativeLayout) findViewById( R.id.rl_choose_quality );
		qualityText = (TextView)findViewById(R.id.tv_quality);
		photoGrid = (GridView) findViewById( R.id.noScrollgridview );
		// 0 when the intent has no albumId extra; the value is sent unchanged with the saved
		// photos.
		albumId = getIntent().getIntExtra( "albumId", 0 );
		Logger.info( "UploadPhoto", "albumId=" + albumId );
	}

	@Override
	protected void initListener() {
		finishedText.setOnClickListener( this );
		cancelText.setOnClickListener( this );
		qualityLayout.setOnClickListener( this );
	}

	@Override
	protected void initEvent() {
		// One dialog is built here and reused for every upload from this screen.
		progressDialog = new ProgressDialog( this );
		// 设置进度条风格，风格为圆形，旋转的
		progressDialog.setProgressStyle( ProgressDialog.STYLE_SPINNER );
		progressDialog.setIndeterminate(false);
		//设置ProgressDialog点击外部时不关闭
		progressDialog.setCanceledOnTouchOutside( false );
		progressDialog.setMessage(getResources().getString(R.string.uploading));
		initPhotoGrid();
	}

	/**
	 * 弹出退出预览的菜单
	 */
	@SuppressLint("InflateParams")
	public PopupWindow createQuitPopup() {
		LayoutInflater inflater = LayoutInflater.from( UploadPhotosActivity.this );
		View popupView = inflater.inflate( R.layout.selectphoto_quit_pop, null );
		final PopupWindow popupWindow = new PopupWindow( popupView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, false );
		popupWindow.setOutsideTouchable( true );
		popupWindow.setFocusable( true );
		// A background drawable is needed for outside touches to close the popup; colour 0 is
		// fully transparent, so it stays invisible.
		popupWindow.setBackgroundDrawable( new ColorDrawable( 0 ) );
		// 设置背景半透明
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// Dims the activity to 40% opacity while the popup is up; restoreWindowAlpha sets it back
		// to 1.
		lp.alpha = 0.4f;
		getWindow().setAttributes( lp );
		// 监听PopupWindow消失
		popupWindow.setOnDismissListener( new UploadPhotosDismissListener( this ) );
		RelativeLayout parent = (RelativeLayout) popupView.findViewById( R.id.parent );
		Button jumpToAlbum = (Button) popupView.findViewById( R.id.item_popupwindows_abandon_upload );
		Button cancel = (Button) popupView.findViewById( R.id.item_popupwindows_cancel );
		parent.setOnClickListener( new QuitPopupBackgroundClickListener( this, popupWindow ) );
		jumpToAlbum.setOnClickListener( new AbandonUploadClickListener( this, popupWindow ) );
		cancel.setOnClickListener( new QuitPopupCancelClickListener( this, popupWindow ) );
		return popupWindow;
	}

	public void restoreWindowAlpha() {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 1f;
		getWindow().setAttributes( lp );
	}

	/**
	 * 将勾选的照片列表显示在网格布局中
	 */
	public void initPhotoGrid() {
		photoAdapter = new PhotoGridAdapter( this, this );
		photoAdapter.refresh();
		photoGrid.setAdapter( photoAdapter );
		photoGrid.setOnItemClickListener( new PhotoGridItemClickListener( this ) );
	}

	/**
	 * 用户选取照片清晰质量的回调
	 */
	@Override
	protected void onActivityResult( int requestCode, int resultCode, Intent data ) {
		if (data != null) {
			// Any returned intent updates the label, whatever the request code; isOriginalQuality
			// later compares this text.
			qualityText.setText( data.getExtras().getString( "quality" ) );
		}
	}

	@Override
	public void onClick( View v ) {
		switch (v.getId()) {
		case R.id.tv_finished:
			// An empty selection shows a toast instead of starting an upload.
			if (BitmapLoader.selectedImages.size() > 0) {
				progressDialog.show();
				// Each path is followed by a semicolon, e.g. a.jpg and b.jpg give "a.jpg;b.jpg;".
				String selectedImagePath = "";
				for (int i = 0 ; i < BitmapLoader.selectedImages.size() ; i++) {
					selectedImagePath += BitmapLoader.selectedImages.get( i ).imagePath;
					selectedImagePath += ";";
				}
				PhotoUploadTask task = new PhotoUploadTask( this, selectedImagePath );
				task.execute();
			} else {
				ToastUtil.showToastById( this, R.string.not_allow_empty );
			}
			break;
		case R.id.tv_cancel:
			PopupWindow popupWindow = createQuitPopup();
			popupWindow.showAtLocation( rootView, Gravity.BOTTOM, 0, 0 );
			break;
		case R.id.rl_choose_quality:
			Intent intent = new Intent( this, PhotoQualityActivity.class );
			// Passes the current label so the quality screen can show the present choice.
			intent.putExtra( "text_quality", qualityText.getText().toString() );
			startActivityForResult( intent, 100 );
			break;
		}
	}

	@Override
	public boolean onKeyDown( int keyCode, KeyEvent event ) {
		// The back key is consumed and opens the same quit popup as cancel, so leaving goes
		// through the popup's buttons.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			PopupWindow popupWindow = createQuitPopup();
			popupWindow.showAtLocation( rootView, Gravity.BOTTOM, 0, 0 );
			return true;
		}
		return super.onKeyDown( keyCode, event );
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Reloads the grid on return from another screen, since the shared selection may have
		// changed there.
		photoAdapter.refresh();
	}

	@Override
	public CloudCredential getUploader() {
		return photoUploader;
	}

	@Override
	public boolean isOriginalQuality() {
		// True only when the label equals the quality_original string; any other label, including
		// an empty one, gives false.
		return qualityText.getText().toString().equals( getString( R.string.quality_original ) );
	}

	@Override
	public String getCompressDir() {
		return compressImagesDir;
	}

	/**
	 * 照片上传到图片服务器后，把地址保存到相册
	 */
	@Override
	public void onPhotosUploaded( String imageUrls ) {
		// A null result ends the upload: the dialog closes and a failure toast appears, with no
		// save request sent.
		if (imageUrls == null) {
			progressDialog.dismiss();
			ToastUtil.showToastById( this, R.string.upload_failed );
			return;
		}
		RequestParams params = new RequestParams();
		params.put( "albumId", albumId );
		params.put( "userId", PreferenceUtil.getString( this, PreferenceModel.USERID, "" ) );
		// imgs carries all addresses as the single string the task passed in.
		params.put( "imgs", imageUrls );
		new PostRequest( "https://api-v2.chatapp.example/Photo/savePhoto?token="
				+ PreferenceUtil.getString( this, PreferenceModel.TOKEN, "" ), params, uploadHandler );
	}
}
