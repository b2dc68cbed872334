/*
 * Shows the stored name and avatar, opens a screen for each list row, and lets the user replace
 * the avatar. A row click indexes ENTRIES by position, so that array must match
 * AllSettingAdapter's rows. The name-authentication row instead asks the server for the ID-card
 * record and leaves the reply to IdCardHandler. Tapping the avatar opens a picker dialog, and
 * onActivityResult turns a camera or gallery result into a file path for AvatarUploadTask. These
 * helpers receive this fragment and can reach its package-private fields.
 */
package com.cz2030.coolchat.home.personalhomepage.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.home.personalhomepage.activity.ApplicationSettingsActivity;
import com.cz2030.coolchat.home.personalhomepage.activity.FunctionPermissionActivity;
import com.cz2030.coolchat.home.personalhomepage.activity.MyAlbumActivity;
import com.cz2030.coolchat.home.personalhomepage.activity.MyCollectionActivity;
import com.cz2030.coolchat.home.personalhomepage.activity.MyInformationActivity;
import com.cz2030.coolchat.home.personalhomepage.activity.MyQRCodeActivity;
import com.cz2030.coolchat.home.personalhomepage.activity.NameAuthenticationActivity;
import com.cz2030.coolchat.home.personalhomepage.activity.SystemSettingsActivity;
import com.cz2030.coolchat.home.personalhomepage.activity.WeiGouWalletActivity;
import com.cz2030.coolchat.home.personalhomepage.adapter.AllSettingAdapter;
import com.cz2030.coolchat.http.GetRequest;
import com.cz2030.coolchat.model.PreferenceModel;
import com.cz2030.coolchat.util.ActivityNavigator;
import com.cz2030.coolchat.util.BitmapLoader;
import com.cz2030.coolchat.util.CloudCredential;
import com.cz2030.coolchat.util.ImageUrlUtil;
import com.cz2030.coolchat.util.Logger;
import com.cz2030.coolchat.util.MediaInfo;
import com.cz2030.coolchat.util.PreferenceUtil;
import com.cz2030.coolchat.util.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The "me" tab of MainActivity (a support fragment like the other tabs): my avatar and name, then
 * the entries of AllSettingAdapter in its order.
 */
public class AllSettingFragment extends Fragment implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	/**
	 * These request codes are checked in onActivityResult, and they are package-visible so helpers
	 * in this package can use them too.
	 */
	static final int REQUEST_CAMERA = 1;
	static final int REQUEST_GALLERY = 2;
	/**
	 * Row i opens ENTRIES[i]; for example, row 5 opens WeiGouWalletActivity. The adapter must not
	 * show more than these 8 rows.
	 */
	private static final Class<?>[] ENTRIES = { FunctionPermissionActivity.class, NameAuthenticationActivity.class,
			MyAlbumActivity.class, MyCollectionActivity.class, MyQRCodeActivity.class, WeiGouWalletActivity.class,
			SystemSettingsActivity.class, ApplicationSettingsActivity.class };
	/**
	 * Static: it holds the view from the most recent initView and is shared by every instance.
	 */
	public static TextView infoName;
	ImageView infoIcon;
	Bitmap avatarBitmap;
	@SuppressLint("HandlerLeak")
	Handler uploadHandler = new AvatarRefreshHandler(this);
	String cachedUrl;
	String headPath;
	String photoPath;
	String userId;
	String logTag = "AllSettingFragment";
	MediaInfo imageUploader;
	/**
	 * Obtained once per fragment, and onActivityResult refuses to upload while it is null.
	 */
	CloudCredential cosUploader = CloudCredential.imageStore();
	private Dialog pickerDialog;
	private View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated view is kept, so initView and its listeners run once per fragment instance
		// and later calls return the same view.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_all_setting, container, false);
			initView();
		}
		return rootView;
	}

	private void initView() {
		// Read first because the ID-card request and the camera file name both use it.
		userId = PreferenceUtil.getString(getActivity(), PreferenceModel.USERID, "");
		infoIcon = (ImageView) rootView.findViewById(R.id.iv_info_icon);
		infoName = (TextView) rootView.findViewById(R.id.tv_info_name);
		infoName.setText(PreferenceUtil.getString(getActivity(), PreferenceModel.USERNAME, ""));
		String photo = PreferenceUtil.getString(getActivity(), PreferenceModel.PHOTO, "");
		if (TextUtils.isEmpty(photo)) {
			infoIcon.setImageResource(R.drawable.default_avatar);
		} else {
			// An empty stored photo falls back to default_avatar; otherwise the sized URL for 100
			// is loaded.
			ImageLoader.getInstance().displayImage(ImageUrlUtil.getSizedUrl(photo, 100), infoIcon);
		}
		// The whole info row opens MyInformationActivity, while the avatar inside it has its own
		// listener and opens the picker instead.
		rootView.findViewById(R.id.ll_my_info).setOnClickListener(this);
		infoIcon.setOnClickListener(this);
		ListView listView = (ListView) rootView.findViewById(R.id.lv_all_setting);
		listView.setAdapter(new AllSettingAdapter(getActivity()));
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Matched by class, not by index, so this row works wherever it sits in ENTRIES, and it
		// does not go through ActivityNavigator.
		if (ENTRIES[position] == NameAuthenticationActivity.class) {
			// the stored record, when the account has one, is shown instead of the form
			new GetRequest("https://anquan.app.example/User/GetIdCard/" + userId + "?token="
					+ PreferenceUtil.getString(getActivity(), PreferenceModel.TOKEN, ""), new IdCardHandler(this));
			return;
		}
		ActivityNavigator.startActivity(getActivity(), ENTRIES[position]);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_my_info:
			ActivityNavigator.startActivity(getActivity(), MyInformationActivity.class);
			break;
		case R.id.iv_info_icon:
			// A new dialog is made on each avatar tap, and the field keeps the latest one, which
			// cancel and onActivityResult dismiss.
			pickerDialog = new Dialog(getActivity(), R.style.ShareDialog);
			View view = View.inflate(getActivity(), R.layout.dialog_avatar_picker, null);
			view.findViewById(R.id.btn_take_photo).setOnClickListener(new CameraClickListener(this));
			view.findViewById(R.id.btn_pick_photo).setOnClickListener(this);
			view.findViewById(R.id.btn_cancel_pick).setOnClickListener(this);
			pickerDialog.setContentView(view);
			pickerDialog.show();
			break;
		case R.id.btn_pick_photo:
			// The picker dialog stays open here, and onActivityResult closes it when the gallery
			// returns.
			startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
					REQUEST_GALLERY);
			break;
		case R.id.btn_cancel_pick:
			pickerDialog.dismiss();
			break;
		}
	}

	/**
	 * The camera returns a thumbnail in "data"; a gallery pick is a file already. Either is
	 * uploaded as the new avatar.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Dismissed before any check, so even a cancelled pick closes the picker.
		if (pickerDialog != null) {
			pickerDialog.dismiss();
		}
		if (resultCode != Activity.RESULT_OK || data == null) {
			return;
		}
		Intent resultIntent = null;
		// The camera thumbnail is written to a file so both paths end in photoPath, and only this
		// path passes a non-null intent to AvatarUploadTask.
		if (requestCode == REQUEST_CAMERA && data.getExtras() != null) {
			photoPath = saveAvatarFile((Bitmap) data.getExtras().getParcelable("data"));
			resultIntent = data;
		} else if (requestCode == REQUEST_GALLERY && data.getData() != null) {
			photoPath = ChatBackgroundFragment.getImagePath(getActivity(), data.getData());
			try {
				// A decode error clears photoPath, which leads to the upload-failed toast below.
				avatarBitmap = photoPath == null ? null : BitmapLoader.decodeSampledBitmap(photoPath);
			} catch (IOException e) {
				photoPath = null;
			}
		} else {
			// Any other request code, or a result without its payload, returns with no toast.
			return;
		}
		if (photoPath == null || cosUploader == null) {
			ToastUtil.showToastById(getActivity(), R.string.upload_failed);
			return;
		}
		new AvatarUploadTask(this, photoPath, resultIntent).execute();
	}

	private String saveAvatarFile(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		// The name depends only on userId, so each camera shot overwrites the last; for example,
		// user 42 always writes 42_avatar.jpg in the cache directory.
		File file = new File(getActivity().getCacheDir(), userId + "_avatar.jpg");
		try {
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
		} catch (IOException e) {
			// A write error is logged and returns null, which onActivityResult reports as an
			// upload failure.
			Logger.error(logTag, e.toString());
			return null;
		}
		return file.getPath();
	}

	/**
	 * Shows the camera picture once the server has the new avatar.
	 */
	void saveHeadBitmap(Intent data) {
		// Expects an intent whose extras hold a "data" bitmap, as the camera result does, and
		// replaces whatever avatarBitmap held.
		avatarBitmap = (Bitmap) data.getExtras().getParcelable("data");
		infoIcon.setImageBitmap(avatarBitmap);
	}
}
