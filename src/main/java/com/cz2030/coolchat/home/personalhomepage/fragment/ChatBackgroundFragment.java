/*
 * Lets the user set the chat background, either by tapping a preset loaded from the server or by
 * picking a gallery picture, which is uploaded through PhotoUploadTask before its URL is saved.
 * Both paths end in saveBackground with the chat type, and submitHandler receives the answer. The
 * static helpers build the request form, read a picked picture's file path, and load or save
 * backgrounds of any type. InfoBackgroundFragment reuses them with its own type.
 */
package com.cz2030.coolchat.home.personalhomepage.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.common.BaseFragment;
import com.cz2030.coolchat.home.dynamic.activity.PhotoUploadTask;
import com.cz2030.coolchat.home.personalhomepage.activity.UploadPhotosActivity;
import com.cz2030.coolchat.http.PostRequest;
import com.cz2030.coolchat.model.BackgroundModel;
import com.cz2030.coolchat.model.PreferenceModel;
import com.cz2030.coolchat.util.CloudCredential;
import com.cz2030.coolchat.util.PreferenceUtil;
import com.cz2030.coolchat.util.ToastUtil;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 聊天背景: a preset from the grid or a picture of the user's own.
 */
public class ChatBackgroundFragment extends BaseFragment implements AdapterView.OnItemClickListener,
		View.OnClickListener, PhotoUploadTask.UploadHost {

	/**
	 * Request code of the gallery pick; onActivityResult ignores results that carry any other
	 * code.
	 */
	static final int PICK_IMAGE = 1;
	/**
	 * Shared by the list, read and save requests of both background screens; the token goes in the
	 * query string.
	 */
	static final String BACKGROUND_HOST = "https://api.social-app.example/User/";
	String selectedImg;
	String uploadedUrl;
	ImageView backgroundImage;
	View progressBar;
	GridView gridView;
	List<BackgroundModel> backgrounds;
	CloudCredential cosUploader = CloudCredential.imageStore();
	@SuppressLint("HandlerLeak")
	private Handler submitHandler = new ChatBackgroundHandler(this);

	/**
	 * Form of the background requests: type 1 profile, 2 chat, 3 dynamic cover; imageUrl is the
	 * new background, null when only reading.
	 */
	public static RequestParams buildParams(String userId, int type, String imageUrl) {
		RequestParams params = new RequestParams();
		params.put("userId", userId);
		params.put("type", type);
		// Without an image, the form only names the user and the type, which is how the read
		// request in InfoBackgroundFragment uses it.
		if (imageUrl != null) {
			params.put("img", imageUrl);
		}
		return params;
	}

	/**
	 * The file path of a picture picked from the gallery, or null.
	 */
	static String getImagePath(Context context, Uri uri) {
		String path = null;
		// Asks the media provider for the DATA column only.
		Cursor cursor = context.getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null,
				null, null);
		// A null cursor and an empty result both yield null, which callers treat as no picture;
		// the cursor is closed either way.
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				path = cursor.getString(0);
			}
			cursor.close();
		}
		return path;
	}

	/**
	 * Loads the preset backgrounds of a type into the grid.
	 */
	static void loadPresets(Context context, int type, Handler handler) {
		RequestParams params = new RequestParams();
		params.put("type", type);
		// Only type is a form field here; no user id is sent.
		new PostRequest(BACKGROUND_HOST + "getBgImgList?token="
				+ PreferenceUtil.getString(context, PreferenceModel.TOKEN, ""), params, handler);
	}

	/**
	 * Saves the background of a type for the current user.
	 */
	static void saveBackground(Context context, int type, String imageUrl, Handler handler) {
		// The user id comes from preferences and defaults to an empty string.
		new PostRequest(BACKGROUND_HOST + "saveUserBgImg?token=" + PreferenceUtil.getString(context, PreferenceModel.TOKEN, ""),
				buildParams(PreferenceUtil.getString(context, PreferenceModel.USERID, ""), type, imageUrl), handler);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_background;
	}

	@Override
	protected void initView() {
		backgroundImage = (ImageView) rootView.findViewById(R.id.iv_background);
		progressBar = rootView.findViewById(R.id.progressBar);
		gridView = (GridView) rootView.findViewById(R.id.gv_background);
		gridView.setOnItemClickListener(this);
		rootView.findViewById(R.id.btn_upload_background).setOnClickListener(this);
		// The stored background, if there is one, is shown at once, before the preset list
		// arrives.
		String current = PreferenceUtil.getString(getActivity(), PreferenceModel.CHAT_BG_INFO, null);
		if (!TextUtils.isEmpty(current)) {
			ImageLoader.getInstance().displayImage(current, backgroundImage);
		}
		loadPresets(getActivity(), PreferenceModel.CHAT_BG_TYPE, new ChatBackgroundListHandler(this));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// ChatBackgroundListHandler sets backgrounds in the same step that gives the grid its
		// adapter, so a tapped position always indexes that list.
		selectedImg = backgrounds.get(position).getImg();
		saveBackground(getActivity(), PreferenceModel.CHAT_BG_TYPE, selectedImg, submitHandler);
	}

	@Override
	public void onClick(View v) {
		startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
				PICK_IMAGE);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Returns early on another request code, a cancelled pick, or a missing URI.
		if (requestCode != PICK_IMAGE || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
			return;
		}
		String path = getImagePath(getActivity(), data.getData());
		if (path != null) {
			// The single path is uploaded, and the result arrives in onPhotosUploaded.
			new PhotoUploadTask(this, path).execute();
		}
	}

	@Override
	public CloudCredential getUploader() {
		return cosUploader;
	}

	@Override
	public boolean isOriginalQuality() {
		return false;
	}

	@Override
	public String getCompressDir() {
		return UploadPhotosActivity.compressImagesDir;
	}

	@Override
	public void onPhotosUploaded(String imageUrls) {
		// null signals a failed upload, and nothing is saved in that case.
		if (imageUrls == null) {
			ToastUtil.showToastById(getActivity(), R.string.upload_failed);
			return;
		}
		// The uploaded URL is kept in a field as well as being sent.
		uploadedUrl = imageUrls;
		saveBackground(getActivity(), PreferenceModel.CHAT_BG_TYPE, uploadedUrl, submitHandler);
	}
}
