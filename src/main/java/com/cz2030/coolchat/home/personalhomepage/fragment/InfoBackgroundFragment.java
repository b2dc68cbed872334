/*
 * Sets the background of the user's own profile page, reusing ChatBackgroundFragment's request
 * helpers and pick code with the info type. On start it asks for the current background, answered
 * in InfoBackgroundHandler, and loads the presets, answered in InfoBackgroundListHandler, which
 * fills backgrounds and backgroundAdapter. A tapped preset or an uploaded gallery picture is then
 * saved, with the answer going to submitHandler.
 */
package com.cz2030.coolchat.home.personalhomepage.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.common.BaseFragment;
import com.cz2030.coolchat.home.dynamic.activity.PhotoUploadTask;
import com.cz2030.coolchat.home.personalhomepage.activity.UploadPhotosActivity;
import com.cz2030.coolchat.home.personalhomepage.adapter.ChatBackgroundAdapter;
import com.cz2030.coolchat.http.PostRequest;
import com.cz2030.coolchat.model.BackgroundModel;
import com.cz2030.coolchat.model.PreferenceModel;
import com.cz2030.coolchat.util.CloudCredential;
import com.cz2030.coolchat.util.PreferenceUtil;
import com.cz2030.coolchat.util.ToastUtil;

import java.util.List;

/**
 * Background of my profile page: a preset from the grid or a picture of the user's own.
 */
public class InfoBackgroundFragment extends BaseFragment implements AdapterView.OnItemClickListener,
		View.OnClickListener, PhotoUploadTask.UploadHost {

	/**
	 * Tag for the debug log written by InfoBackgroundListHandler.
	 */
	String logTag = "InfoBackgroundFragment";
	ImageView bgImageView;
	String uploadedImageId;
	View progressBar;
	List<BackgroundModel> backgrounds;
	ChatBackgroundAdapter backgroundAdapter;
	GridView gridView;
	String selectedImageUrl;
	String remoteImageUrl;
	CloudCredential cosUploader = CloudCredential.imageStore();
	@SuppressLint("HandlerLeak")
	private Handler submitHandler = new InfoBackgroundSubmitHandler(this);

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_background;
	}

	@Override
	protected void initView() {
		bgImageView = (ImageView) rootView.findViewById(R.id.iv_background);
		progressBar = rootView.findViewById(R.id.progressBar);
		gridView = (GridView) rootView.findViewById(R.id.gv_background);
		gridView.setOnItemClickListener(this);
		rootView.findViewById(R.id.btn_upload_background).setOnClickListener(this);
		String userId = PreferenceUtil.getString(getActivity(), PreferenceModel.USERID, "");
		// The read request passes a null image, so the form holds only userId and type.
		new PostRequest(ChatBackgroundFragment.BACKGROUND_HOST + "getUserBgImg?token="
				+ PreferenceUtil.getString(getActivity(), PreferenceModel.TOKEN, ""),
				ChatBackgroundFragment.buildParams(userId, PreferenceModel.INFO_BG_TYPE, null),
				new InfoBackgroundHandler(this));
		// The presets are requested right after the current background, with the same info type.
		ChatBackgroundFragment.loadPresets(getActivity(), PreferenceModel.INFO_BG_TYPE, new InfoBackgroundListHandler(this));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// InfoBackgroundListHandler fills backgrounds together with the grid's adapter, so a
		// tapped position matches the list.
		selectedImageUrl = backgrounds.get(position).getImg();
		ChatBackgroundFragment.saveBackground(getActivity(), PreferenceModel.INFO_BG_TYPE, selectedImageUrl,
				submitHandler);
	}

	@Override
	public void onClick(View v) {
		startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
				ChatBackgroundFragment.PICK_IMAGE);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Uses the same request code as the chat screen; any other code, a cancelled pick, or a
		// missing URI is ignored.
		if (requestCode != ChatBackgroundFragment.PICK_IMAGE || resultCode != Activity.RESULT_OK || data == null
				|| data.getData() == null) {
			return;
		}
		String path = ChatBackgroundFragment.getImagePath(getActivity(), data.getData());
		if (path != null) {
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
		// null means the upload failed: a toast is shown and nothing is saved.
		if (imageUrls == null) {
			ToastUtil.showToastById(getActivity(), R.string.upload_failed);
			return;
		}
		// The uploaded URL is kept and then saved as the new info background.
		remoteImageUrl = imageUrls;
		ChatBackgroundFragment.saveBackground(getActivity(), PreferenceModel.INFO_BG_TYPE, remoteImageUrl,
				submitHandler);
	}
}
