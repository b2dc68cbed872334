/*
 * Lists the device's photo folders with a `PhotoFolderAdapter` and hands item taps to a
 * `FolderItemClickListener` built around this activity. The launching intent's `whichActivity` and
 * `albumId` extras are kept in package-visible fields next to `context`, where that listener can
 * reach them through the activity. Both the cancel button and the back key finish the screen.
 */
package com.cz2030.coolchat.home.dynamic.activity;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.common.BaseActivity;
import com.cz2030.coolchat.home.dynamic.adapter.PhotoFolderAdapter;

public class ShowAllPhotoFolderActivity extends BaseActivity {

	private TextView cancelButton;
	ListView folderListView;
	private PhotoFolderAdapter folderAdapter;
	Context context;
	String sourceActivity;
	TextView headerTitleView;
	int albumId;

	@Override
	protected void initView() {
		setContentView(R.layout.allphoto_folder);
		
	}

	@Override
	protected void initData() {
		cancelButton = (TextView) findViewById(R.id.cancel);
		folderListView = (ListView) findViewById(R.id.lv_photo_folder);
		headerTitleView = (TextView) findViewById(R.id.headerTitle);
		sourceActivity = getIntent().getStringExtra("whichActivity");
		// A missing extra defaults to 0.
		albumId = getIntent().getIntExtra("albumId", 0);
	}

	@Override
	protected void initListener() {
		cancelButton.setOnClickListener(new FinishOnClickListener(ShowAllPhotoFolderActivity.this));
	}

	@Override
	protected void initEvent() {
		context = ShowAllPhotoFolderActivity.this;
		
		folderAdapter = new PhotoFolderAdapter(ShowAllPhotoFolderActivity.this);
		folderListView.setAdapter(folderAdapter);
		folderListView.setOnItemClickListener(new FolderItemClickListener(
				ShowAllPhotoFolderActivity.this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Back closes this screen and consumes the key.
		case KeyEvent.KEYCODE_BACK:
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
