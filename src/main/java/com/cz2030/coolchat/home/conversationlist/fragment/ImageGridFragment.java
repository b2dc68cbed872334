/*
 * Shows a grid of the device's videos from the media store for picking one, with a first cell that
 * launches the video recorder. Picking a stored video, or finishing a recording, puts its path
 * under "path" and its duration under "dur" in the hosting activity's intent. The activity is then
 * finished with RESULT_OK. Thumbnails come from a VideoThumbnailLoader whose work is paused when
 * an item is clicked.
 */
package com.cz2030.coolchat.home.conversationlist.fragment;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.home.conversationlist.activity.RecorderVideoActivity;
import com.cz2030.coolchat.model.VideoModel;
import com.cz2030.coolchat.util.Logger;
import com.cz2030.coolchat.util.ToastUtil;
import com.cz2030.coolchat.util.video.ImageCacheParams;
import com.cz2030.coolchat.util.video.VideoThumbnailLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示视频的fragment的类
 */
public class ImageGridFragment extends Fragment implements AdapterView.OnItemClickListener {


	/**
	 * Thumbnail size in pixels, from the dp_100 dimension, given to the thumbnail loader.
	 */
	int imageSize;
	int imageSpacing;
	/**
	 * Picked videos sit one position after the recorder cell, so grid position p maps to
	 * videos.get(p - 1).
	 */
	List<VideoModel> videos;
	ImageGridAdapter adapter;
	VideoThumbnailLoader videoLoader;

	/**
	 * 加载视频的方法
	 */
	private void loadVideos() {
		//获取到对视频文件的访问
		ContentResolver contentResolver = getActivity().getContentResolver();
		//获取到查询游标，按照文件名字排序
		Cursor cursor = contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null, MediaStore.Video.Media.DISPLAY_NAME);

		// A null cursor or an empty result leaves videos empty.
		if (cursor != null && cursor.moveToFirst()) {
			// 查找所需的字段的在结果中的位置
			int idColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID);
			int titleColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE);
			int dataColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
			int durationColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION);
			// durationSize holds the index of the SIZE column and is used below for the file size
			// in bytes.
			int durationSize = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE);

			do {
				// 获取该字段中的所有值
				int id = cursor.getInt(idColumn);
				String title = cursor.getString(titleColumn);
				String data = cursor.getString(dataColumn);
				int duration = cursor.getInt(durationColumn);
				// The size is read as a long and capped at Integer.MAX_VALUE before narrowing to
				// int.
				int size = (int)Math.min(cursor.getLong(durationSize), Integer.MAX_VALUE);
				//设置VideoModel的字段
				VideoModel video = new VideoModel();
				video.ID = id;
				video.title = title;
				video.filePath = data;
				video.duration = duration;
				video.size = size;
				//添加到VideoModel列表中
				videos.add(video);
			} while (cursor.moveToNext());
		}
		// The cursor is closed whether or not it had rows.
		if (cursor != null) {
			cursor.close();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		String path = null;
		int videolength = 0;

		//获取的结果
		if (resultCode == Activity.RESULT_OK && requestCode == 100) {
			// Request code 100 is the recorder started from onItemClick; its result carries the
			// recording's content uri in the "uri" extra.
			Uri uri = data.getParcelableExtra("uri");
			ContentResolver cr = getActivity().getContentResolver();
			String[] mCursorCols = new String[]{MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION};
			Cursor cursor = cr.query(uri, mCursorCols, null, null, null);
			// Only the first row is read. If the query finds nothing, path stays null and duration
			// 0, and these are still returned to the caller.
			if (cursor.moveToFirst()) {
				path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
				videolength = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
				Logger.debug("ImageGridFragment", "duration:" + videolength);
			}
			if (cursor != null) {
				cursor.close();
			}
			// The result goes back through the hosting activity's own launch intent, with the same
			// extras a picked video uses.
			getActivity().setResult(Activity.RESULT_OK, getActivity().getIntent().putExtra("path", path).putExtra("dur", videolength));
			getActivity().finish();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Pixel sizes come from dimension resources, so they follow screen density.
		imageSize = getResources().getDimensionPixelSize(R.dimen.dp_100);
		imageSpacing = getResources().getDimensionPixelSize(R.dimen.dp_1);

		videos = new ArrayList<VideoModel>();
		// Videos are queried once, here on the main thread, before the adapter is built.
		loadVideos();
		adapter = new ImageGridAdapter(this,getActivity());

		ImageCacheParams options = new ImageCacheParams();
		options.setMemCacheSizePercent(0.25f);

		videoLoader = new VideoThumbnailLoader(getActivity(), imageSize);
		videoLoader.setLoadingImage(R.drawable.empty_photo);
		// The thumbnail cache, with a 0.25 memory share, is attached through the activity's
		// support fragment manager.
		videoLoader.addImageCache(getActivity().getSupportFragmentManager(), options);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.image_grid_fragment, container, false);
		GridView gridView = (GridView) rootView.findViewById(R.id.gridView);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);
		// The scroll and global layout listeners both receive this fragment; the layout listener
		// also gets the grid.
		gridView.setOnScrollListener(new ImageGridScrollListener(this));

		// 设置一个全局布局监听
		gridView.getViewTreeObserver().addOnGlobalLayoutListener(new ImageGridLayoutListener(this, gridView));

		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The loader's cache is closed, then cleared, when the fragment is destroyed.
		videoLoader.closeCache();
		videoLoader.clearCache();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// Thumbnail work is paused on any click, because every click either opens the recorder,
		// shows a toast, or finishes the activity.
		videoLoader.setPauseWork(true);
			if (position == 0) {
				Intent recorderIntent = new Intent();
				recorderIntent.setClass(getActivity(), RecorderVideoActivity.class);
				// 启动录像
				startActivityForResult(recorderIntent, 100);
			} else {
				VideoModel video = videos.get(position - 1);
				// Videos over 10485760 bytes (10 MiB) are refused with a toast and the picker
				// stays open; e.g. 12,000,000 bytes is refused and 9,000,000 is returned.
				if (video.size > 10485760) {
					String st = getResources().getString(R.string.temporary_does_not);
					ToastUtil.showToast(getActivity(), st);
				} else {
					Intent intent = getActivity().getIntent().putExtra("path", video.filePath).putExtra("dur", video.duration);
					getActivity().setResult(Activity.RESULT_OK, intent);
					getActivity().finish();
				}
			}
	}

	@Override
	public void onResume() {
		super.onResume();
		// On each resume the loader is told not to exit tasks early, and the grid is redrawn.
		videoLoader.setExitTasksEarly(false);
		adapter.notifyDataSetChanged();
	}
}
