/*
 * Shows every image in the device's media store in a multi-select grid and groups the images by
 * folder into the static albumList. The selection is the static BitmapLoader.selectedImages, and
 * the adapter is given that same list. The done counter is therefore refreshed on create, on
 * restart and after each toggle. The intent's whichActivity decides where the done button leads:
 * the album upload screen, back to the caller, or the publish screen. The receiver registered in
 * initEvent is unregistered in onDestroy.
 */
package com.cz2030.coolchat.home.dynamic.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Color;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.common.BaseActivity;
import com.cz2030.coolchat.home.dynamic.adapter.AllPhotoGridAdapter;
import com.cz2030.coolchat.home.personalhomepage.activity.UploadPhotosActivity;
import com.cz2030.coolchat.model.ImageItem;
import com.cz2030.coolchat.util.ActivityNavigator;
import com.cz2030.coolchat.util.BitmapLoader;
import com.cz2030.coolchat.util.ImageGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 手机里的全部图片，可多选；也可按相册文件夹浏览
 */
public class BrowseAllPhotoActivity extends BaseActivity implements View.OnClickListener {

	/** 按文件夹分组的图片 */
	public static List<ImageGroup> albumList = new ArrayList<ImageGroup>();
	/** 最多可选的图片数量 */
	public static int maxSelectCount = 9;

	private TextView backButton, folderButton, previewButton;
	TextView okButton;
	private GridView photoGridView;
	private ProgressBar progressBar;
	AllPhotoGridAdapter photoAdapter;
	/**
	 * loadPhotos clears and refills this same list instead of replacing it.
	 */
	List<ImageItem> photos = new ArrayList<ImageItem>();
	/**
	 * Created with the field, so the instance unregistered in onDestroy is the same one registered
	 * in initEvent.
	 */
	private BroadcastReceiver photoReceiver = new BrowsePhotoChangeReceiver(this);
	private String whichActivity;
	private int albumId;
	private boolean blind;

	@Override
	protected void initView() {
		setContentView(R.layout.activity_browse_all_photo);
	}

	@Override
	protected void initData() {
		backButton = (TextView) findViewById(R.id.browse_allphoto_back);
		folderButton = (TextView) findViewById(R.id.browse_allphoto_folders);
		previewButton = (TextView) findViewById(R.id.browse_allphoto_preview);
		okButton = (TextView) findViewById(R.id.browse_allphoto_ok);
		progressBar = (ProgressBar) findViewById(R.id.browse_allphoto_progressbar);
		photoGridView = (GridView) findViewById(R.id.gv_browse_allphoto);
		whichActivity = getIntent().getStringExtra("whichActivity");
		albumId = getIntent().getIntExtra("albumId", 0);
		blind = getIntent().getBooleanExtra("isblind", false);
		// In blind mode the limit comes from the size extra, or 4 if it is absent; otherwise it is
		// reset to 9, because the static field may still hold an earlier blind limit.
		maxSelectCount = blind ? getIntent().getIntExtra("size", 4) : 9;
	}

	@Override
	protected void initListener() {
		backButton.setOnClickListener(this);
		folderButton.setOnClickListener(this);
		previewButton.setOnClickListener(this);
		okButton.setOnClickListener(this);
	}

	@Override
	protected void initEvent() {
		registerReceiver(photoReceiver, new IntentFilter("data.broadcast.action"));
		// Photos are read synchronously before the adapter exists, so the progress bar is hidden
		// only after loading has ended.
		loadPhotos();
		progressBar.setVisibility(View.GONE);
		// The adapter gets the static selection list, the same one toggleSelection and
		// updateDoneButton read.
		photoAdapter = new AllPhotoGridAdapter(this, photos, BitmapLoader.selectedImages);
		photoAdapter.setSelectionListener(new BrowsePhotoSelectionListener(this));
		photoGridView.setAdapter(photoAdapter);
		updateDoneButton();
	}

	/**
	 * 从媒体库读取全部图片（新的在前），并按文件夹分组
	 */
	private void loadPhotos() {
		// Thumbnail paths are keyed by image id so each image can find its own; an image without a
		// thumbnail gets null.
		Map<String, String> thumbnails = new HashMap<String, String>();
		Cursor cursor = getContentResolver().query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Thumbnails.IMAGE_ID, MediaStore.Images.Thumbnails.DATA },
				null, null, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				thumbnails.put(cursor.getString(0), cursor.getString(1));
			}
			cursor.close();
		}
		// Cleared first, so a repeated load does not duplicate entries.
		photos.clear();
		cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
						MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.BUCKET_DISPLAY_NAME },
				null, null, null);
		// Folder name per image id, kept outside ImageItem and used only for the grouping below.
		Map<String, String> buckets = new HashMap<String, String>();
		if (cursor != null) {
			while (cursor.moveToNext()) {
				ImageItem item = new ImageItem();
				item.imageId = cursor.getString(0);
				item.setImagePath(cursor.getString(1));
				item.setImageName(cursor.getString(2));
				item.thumbnailPath = thumbnails.get(item.imageId);
				buckets.put(item.imageId, cursor.getString(3));
				photos.add(item);
			}
			cursor.close();
		}
		Collections.sort(photos, new ImageIdComparator());

		// Groups are built in the sorted photo order, so albums appear in the order of their first
		// image, and each album keeps that order. Images whose folder name is null share one group
		// under the null key, which HashMap allows.
		List<ImageGroup> groups = new ArrayList<ImageGroup>();
		Map<String, ImageGroup> groupByName = new HashMap<String, ImageGroup>();
		for (ImageItem item : photos) {
			String bucketName = buckets.get(item.imageId);
			ImageGroup group = groupByName.get(bucketName);
			if (group == null) {
				group = new ImageGroup();
				group.bucketName = bucketName;
				group.imageList = new ArrayList<ImageItem>();
				groupByName.put(bucketName, group);
				groups.add(group);
			}
			group.imageList.add(item);
			// count rises with each add, so it equals the size of imageList.
			group.count++;
		}
		// The static field is replaced rather than cleared, so anything still holding the old list
		// keeps the old groups.
		albumList = groups;
	}

	/**
	 * 已选满时点击图片：已选中的图片取消选择并返回true，未选中的返回false
	 */
	boolean toggleSelection(ImageItem item) {
		int index = BitmapLoader.selectedImages.indexOf(item);
		if (index < 0) {
			return false;
		}
		BitmapLoader.selectedImages.remove(index);
		// sampleCount counts a leading part of the selection, so it shrinks only when the removed
		// index falls inside it. With sampleCount 3, removing index 1 leaves 2, and removing index
		// 5 leaves 3.
		if (index < BitmapLoader.sampleCount) {
			BitmapLoader.sampleCount--;
		}
		// The grid and the done button are both refreshed to show the removal.
		photoAdapter.notifyDataSetChanged();
		updateDoneButton();
		return true;
	}

	void updateDoneButton() {
		int size = BitmapLoader.selectedImages.size();
		// The label is the done string followed by (n/max), for example (2/9) with two picks under
		// the default limit.
		okButton.setText(getResources().getString(R.string.done) + "(" + size + "/" + maxSelectCount + ")");
		previewButton.setPressed(size > 0);
		previewButton.setClickable(size > 0);
		okButton.setPressed(size > 0);
		okButton.setClickable(size > 0);
		// With at least one pick, preview and done become clickable and take the highlight
		// colours; with none, both are disabled and greyed.
		if (size > 0) {
			okButton.setTextColor(Color.WHITE);
			okButton.setBackgroundColor(Color.parseColor("#12b3ef"));
			previewButton.setTextColor(Color.parseColor("#12b3ef"));
		} else {
			okButton.setTextColor(Color.parseColor("#dadcdd"));
			okButton.setBackgroundColor(Color.parseColor("#747474"));
			previewButton.setTextColor(Color.parseColor("#747474"));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.browse_allphoto_back:
			finish();
			break;
		case R.id.browse_allphoto_folders:
			// The folder screen is given the same whichActivity and albumId that this screen
			// received.
			Intent folders = new Intent(this, ShowAllPhotoFolderActivity.class);
			folders.putExtra("whichActivity", whichActivity);
			folders.putExtra("albumId", albumId);
			startActivity(folders);
			break;
		case R.id.browse_allphoto_preview:
			// The size is checked again here, so the preview never opens with an empty selection.
			if (BitmapLoader.selectedImages.size() > 0) {
				Intent preview = new Intent(this, GalleryActivity.class);
				preview.putExtra("whichActivity", whichActivity);
				preview.putExtra("albumId", albumId);
				preview.putExtra("isblind", blind);
				preview.putExtra("size", maxSelectCount);
				startActivity(preview);
			}
			break;
		case R.id.browse_allphoto_ok:
			// Album opens the upload screen without finishing this one, blindfragment only
			// finishes, and any other value, null included, replaces this screen with the publish
			// screen.
			if ("Album".equals(whichActivity)) {
				Intent upload = new Intent(this, UploadPhotosActivity.class);
				upload.putExtra("albumId", albumId);
				startActivity(upload);
			} else if ("blindfragment".equals(whichActivity)) {
				finish();
			} else {
				ActivityNavigator.startActivityAndFinish(this, PublishShuoShuoActivity.class);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onRestart() {
		// The counter is refreshed on return because another screen can change the static
		// selection.
		updateDoneButton();
		super.onRestart();
	}

	@Override
	protected void onDestroy() {
		// Pairs with the registration in initEvent.
		unregisterReceiver(photoReceiver);
		super.onDestroy();
	}
}
