/*
 * Shows the photos of one folder in a grid and lets the user pick them. Picks are recorded in the
 * shared `BitmapLoader.selectedImages` list, which the grid adapter receives together with the
 * static `folderImages`. A local broadcast receiver for `data.broadcast.action` is registered in
 * `initEvent` and unregistered in `onDestroy`. `updateButtonState` turns the done and preview
 * buttons on or off from the selection size and runs at setup and on restart. Cancel clears the
 * selection and sends a broadcast with the same action string, and preview opens `GalleryActivity`
 * tagged with the caller type.
 */
package com.cz2030.coolchat.home.dynamic.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.common.BaseActivity;
import com.cz2030.coolchat.home.dynamic.adapter.AllPhotoGridAdapter;
import com.cz2030.coolchat.model.ImageItem;
import com.cz2030.coolchat.util.BitmapLoader;

import java.util.ArrayList;

public class ShowPhotoInFolderActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView headTitleView, backButton, cancelButton, previewButton;
	TextView okButton;
	private GridView photoGridView;
	private ProgressBar progressBar;
	/**
	 * Static and passed by reference to the grid adapter, so whatever it holds when `initEvent`
	 * runs is what the grid shows.
	 */
	public static ArrayList<ImageItem> folderImages = new ArrayList<ImageItem>();
	AllPhotoGridAdapter photoAdapter;
	private LocalBroadcastManager localBroadcastManager;
	/**
	 * Registered with the local broadcast manager for `data.broadcast.action`; it must be
	 * unregistered, as `onDestroy` does.
	 */
	BroadcastReceiver photoReceiver = new PhotoFolderChangeReceiver(this);
	Context context;
	String whichActivity;
	int albumId;

	@Override
	protected void initView() {
		setContentView(R.layout.show_photo_in_folder);
	}

	@Override
	protected void initData() {
		backButton = (TextView) findViewById(R.id.showphotoinfolder_back);
		cancelButton = (TextView) findViewById(R.id.showphotoinfolder_cancel);
		previewButton = (TextView) findViewById(R.id.showphotoinfolder_preview);
		okButton = (TextView) findViewById(R.id.showphotoinfolder_ok);
		headTitleView = (TextView) findViewById(R.id.showphotoinfolder_headtitle);
		progressBar = (ProgressBar) findViewById(R.id.showphotoinfolder_progressbar);
		photoGridView = (GridView) findViewById(R.id.gv_showphotoinfolder);
		whichActivity = getIntent().getStringExtra("whichActivity");
		albumId = getIntent().getIntExtra("albumId", 0);
	}

	@Override
	protected void initListener() {
		cancelButton.setOnClickListener(ShowPhotoInFolderActivity.this);
		backButton.setOnClickListener(ShowPhotoInFolderActivity.this);
		previewButton.setOnClickListener(ShowPhotoInFolderActivity.this);
		okButton.setOnClickListener(new PublishClickListener(this));
	}

	@Override
	protected void initEvent() {
		localBroadcastManager = LocalBroadcastManager.getInstance(this);
		context = this;
		// The header shows the folder name passed in the launching intent.
		headTitleView.setText(getIntent().getStringExtra("folderName"));
		IntentFilter intentFilterPhoto = new IntentFilter("data.broadcast.action");
		localBroadcastManager.registerReceiver(photoReceiver, intentFilterPhoto);

		// The progress bar is hidden straight away, because the images come from the static list
		// rather than a load here.
		progressBar.setVisibility(View.GONE);
		updateButtonState();
		
		photoAdapter = new AllPhotoGridAdapter(this, folderImages, BitmapLoader.selectedImages);
		photoGridView.setAdapter(photoAdapter);
		photoAdapter
				.setSelectionListener(new PhotoSelectionListener(this));
	}

	/**
	 * The label shows the count out of a fixed maximum of 9, for example "done(3/9)" with three
	 * picks. With one or more picks both buttons become clickable in the highlight colours; with
	 * none they are greyed out and not clickable.
	 */
	public void updateButtonState() {
		if (BitmapLoader.selectedImages.size() > 0) {
			okButton.setText(getResources().getString(R.string.done) + "("
					+ BitmapLoader.selectedImages.size() + "/"
					+ 9 + ")");
			previewButton.setPressed(true);
			okButton.setPressed(true);
			previewButton.setClickable(true);
			okButton.setClickable(true);
			okButton.setTextColor(Color.WHITE);
			okButton.setBackgroundColor(Color.parseColor("#12b3ef"));
			previewButton.setTextColor(Color.parseColor("#12b3ef"));
		} else {
			okButton.setText(getResources().getString(R.string.done) + "("
					+ BitmapLoader.selectedImages.size() + "/"
					+ 9 + ")");
			previewButton.setPressed(false);
			previewButton.setClickable(false);
			okButton.setPressed(false);
			okButton.setClickable(false);
			okButton.setTextColor(Color.parseColor("#dadcdd"));
			okButton.setBackgroundColor(Color.parseColor("#747474"));
			previewButton.setTextColor(Color.parseColor("#747474"));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.showphotoinfolder_back:
			finish();
			break;
		case R.id.showphotoinfolder_cancel:
			// Empties the shared selection before finishing, then notifies listeners of the action
			// string.
			BitmapLoader.selectedImages.clear();
			sendBroadcast(new Intent("data.broadcast.action"));
			finish();
			break;
		case R.id.showphotoinfolder_preview:
			if (BitmapLoader.selectedImages.size() > 0) {
				Intent intent = new Intent(context, GalleryActivity.class);
				
				// `whichActivity` must be non-null here; it comes only from the launching intent's
				// extra. Only the album case also forwards `albumId`.
				if(whichActivity.equals("Album")){
					intent.putExtra("whichActivity", "Album");
					intent.putExtra("albumId",albumId);
				}else{
					intent.putExtra("whichActivity", "ShuoShuo");
				}	
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Pairs with the registration in `initEvent`, so the receiver does not outlive the
		// activity.
		localBroadcastManager.unregisterReceiver(photoReceiver);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Back finishes the screen. The method returns false for every key and never calls super,
		// so it does no further key handling itself.
		case KeyEvent.KEYCODE_BACK:
			finish();
			break;
		}
		return false;
	}

	@Override
	protected void onRestart() {
		// Selections may change in the gallery preview, so the button state is recomputed on
		// return.
		updateButtonState();
		super.onRestart();
	}
}
