/*
 * Loads the user's blind-date profile from the server, lets the user edit it row by row, and
 * publishes the whole profile back. Rows of the two lists open an input dialog, a picker dialog or
 * the tag grid; the picker dialogs receive blindModel itself, and the other listeners receive this
 * fragment. Photos combine the server list with the album picks held in the static
 * BitmapLoader.selectedImages. On publish, the picks are uploaded first through PhotoUploadTask,
 * which calls back onPhotosUploaded, and only then is saveMateInfo posted with blindModel's
 * properties as form fields.
 */
package com.cz2030.coolchat.home.personalhomepage.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cz2030.coolchat.R;
import com.cz2030.coolchat.common.BaseFragment;
import com.cz2030.coolchat.home.dynamic.activity.PhotoUploadTask;
import com.cz2030.coolchat.home.personalhomepage.activity.UploadPhotosActivity;
import com.cz2030.coolchat.home.personalhomepage.adapter.BlindPhotoAdapter;
import com.cz2030.coolchat.http.PostRequest;
import com.cz2030.coolchat.model.BlindModel;
import com.cz2030.coolchat.model.PreferenceModel;
import com.cz2030.coolchat.util.BitmapLoader;
import com.cz2030.coolchat.util.CloudCredential;
import com.cz2030.coolchat.util.PreferenceUtil;
import com.cz2030.coolchat.util.ToastUtil;
import com.cz2030.coolchat.widget.BlindMsgSelectDialog;
import com.cz2030.coolchat.widget.LoadingDialog;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 相亲资料: my photos, my own information (list "me") and what I ask of a partner (list "other").
 */
public class BlindFragment extends BaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener,
		PhotoUploadTask.UploadHost {

	/**
	 * Base of both mate requests; the endpoint name is appended to it.
	 */
	static final String MATE_HOST = "https://api-v2.example/Mate/";
	/** Row order is what BlindInfoAdapter's cases rely on. */
	private static final String[] ME_ITEMS = { "年龄", "身高", "体重", "月收入", "有无子女", "购房情况", "购车情况", "婚姻状态", "标签",
			"自我评价" };
	/**
	 * The partner list is the first eight rows of ME_ITEMS, so positions 0 to 7 name the same
	 * field in both lists.
	 */
	private static final String[] OTHER_ITEMS = { "年龄", "身高", "体重", "月收入", "有无子女", "购房情况", "购车情况", "婚姻状态" };

	/**
	 * Passed to the picker dialogs and serialized whole in publish. Publish sets its photos and
	 * user id just before serializing.
	 */
	BlindModel blindModel = new BlindModel();
	BlindInfoAdapter meAdapter;
	BlindInfoAdapter otherAdapter;
	BlindPhotoAdapter photoAdapter;
	LoadingDialog progressDialog;
	/** Every photo shown: the server ones first, then the local picks. */
	ArrayList<String> photoPaths = new ArrayList<String>();
	/** The photos already on the server. */
	ArrayList<String> selectedTags = new ArrayList<String>();
	List<String> choiceList = new ArrayList<String>();
	/**
	 * Nine tags and nine icons: the two have the same length, so one index picks a tag and its
	 * icon.
	 */
	List<String> presetTags = Arrays.asList("家务小能手", "霸道总裁", "贤妻首选", "运动健将", "无不良嗜好", "高学历", "心灵手巧", "厨艺担当",
			"朝九晚五");
	int[] tagIcons = { R.drawable.tag_blue_1, R.drawable.tag_yellow_1, R.drawable.tag_red_2, R.drawable.tag_green_1,
			R.drawable.tag_green_2, R.drawable.tag_blue_2, R.drawable.tag_red_1, R.drawable.tag_purple_2,
			R.drawable.tag_yellow_2 };
	/**
	 * Filled from R.array.mate_salary in initView, so it is null until the view is built.
	 */
	String[] salaryOptions;
	/**
	 * Handed to PhotoUploadTask through getUploader.
	 */
	CloudCredential cosUploader = CloudCredential.imageStore();
	@SuppressLint("HandlerLeak")
	private Handler publishHandler = new PublishHandler(this);

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_blind;
	}

	@Override
	protected void initView() {
		salaryOptions = getResources().getStringArray(R.array.mate_salary);
		meAdapter = new BlindInfoAdapter(this, ME_ITEMS, 0);
		otherAdapter = new BlindInfoAdapter(this, OTHER_ITEMS, 1);
		photoAdapter = new BlindPhotoAdapter(getActivity(), photoPaths, selectedTags);
		ListView meList = (ListView) rootView.findViewById(R.id.lv_blind_me);
		ListView otherList = (ListView) rootView.findViewById(R.id.lv_blind_other);
		meList.setAdapter(meAdapter);
		otherList.setAdapter(otherAdapter);
		meList.setOnItemClickListener(this);
		otherList.setOnItemClickListener(this);
		((GridView) rootView.findViewById(R.id.gv_blind_photos)).setAdapter(photoAdapter);
		rootView.findViewById(R.id.btn_blind_publish).setOnClickListener(this);

		// The loading dialog goes up before the query. Both mate requests send the stored token
		// and user id, which default to empty strings when nothing is stored.
		progressDialog = new LoadingDialog(getActivity(), getString(R.string.loading));
		progressDialog.show();
		RequestParams params = new RequestParams();
		params.put("token", PreferenceUtil.getString(getActivity(), PreferenceModel.TOKEN, ""));
		params.put("UserId", PreferenceUtil.getString(getActivity(), PreferenceModel.USERID, ""));
		new PostRequest(MATE_HOST + "newQueryMateInfoByUserId", params, new BlindInfoHandler(this));
	}

	@Override
	public void onResume() {
		super.onResume();
		// Photos picked in the album browser are appended after the server ones.
		photoPaths.clear();
		photoPaths.addAll(selectedTags);
		for (int i = 0; i < BitmapLoader.selectedImages.size(); i++) {
			photoPaths.add(BitmapLoader.selectedImages.get(i).imagePath);
		}
		photoAdapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (parent.getId() == R.id.lv_blind_me) {
			// Rows 0 to 2 (age, height, weight) and row 9 (self evaluation) take typed input, row
			// 3 (income) opens a picker, and row 8 opens the tag grid. Rows 4 to 7 do nothing on
			// this list.
			if (position <= 2 || position == 9) {
				showEditDialog(position);
			} else if (position == 3) {
				BlindMsgSelectDialog dialog = new BlindMsgSelectDialog(getActivity(), 3, blindModel, 0);
				dialog.setListener(new SalaryPickListener(this));
				dialog.show();
			} else if (position == 8) {
				showTagDialog();
			}
		} else if (position <= 3) {
			BlindMsgSelectDialog dialog = new BlindMsgSelectDialog(getActivity(), position, blindModel, 1);
			dialog.setListener(new AgeHeightWeightPickListener(this, position));
			dialog.show();
		}
	}

	/**
	 * Types 0 age, 1 height and 2 weight take a number; 9 is the self description.
	 */
	void showEditDialog(int type) {
		Dialog dialog = new Dialog(getActivity(), R.style.ShareDialog);
		View view = View.inflate(getActivity(), R.layout.dialog_blind_edit, null);
		EditText input = (EditText) view.findViewById(R.id.et_blind_input);
		// Only the self description takes free text; every other type gets a number keyboard.
		if (type != 9) {
			input.setInputType(InputType.TYPE_CLASS_NUMBER);
		}
		// The confirm listener receives the field, the type and the dialog.
		view.findViewById(R.id.btn_input_confirm).setOnClickListener(new EditInputConfirmListener(this, input, type, dialog));
		view.findViewById(R.id.btn_input_cancel).setOnClickListener(new DialogCancelClickListener(this, dialog));
		dialog.setContentView(view);
		dialog.show();
	}

	void showTagDialog() {
		Dialog dialog = new Dialog(getActivity(), R.style.ShareDialog);
		View view = View.inflate(getActivity(), R.layout.dialog_blind_tags, null);
		((GridView) view.findViewById(R.id.gv_blind_tags)).setAdapter(new TagAdapter(this));
		view.findViewById(R.id.btn_tag_save).setOnClickListener(new TagSaveClickListener(this, dialog));
		view.findViewById(R.id.btn_tag_cancel).setOnClickListener(new DialogCancelClickListener(this, dialog));
		dialog.setContentView(view);
		dialog.show();
	}

	/**
	 * Publish: the local picks are uploaded first, then the whole profile is sent.
	 */
	@Override
	public void onClick(View v) {
		progressDialog = new LoadingDialog(getActivity(), getString(R.string.sending_request));
		progressDialog.show();
		// Paths are joined with a trailing separator, so two picks give "a.jpg;b.jpg;". An empty
		// result means there is nothing to upload.
		String localPaths = "";
		for (int i = 0; i < BitmapLoader.selectedImages.size(); i++) {
			localPaths += BitmapLoader.selectedImages.get(i).imagePath + ";";
		}
		if (localPaths.length() > 0) {
			// With picks, publishing waits for onPhotosUploaded; without them it runs at once with
			// no new URLs.
			new PhotoUploadTask(this, localPaths).execute();
		} else {
			publish("");
		}
	}

	void publish(String uploadedUrls) {
		// A copy of the server photos, so appending new URLs leaves selectedTags unchanged.
		List<String> photos = new ArrayList<String>(selectedTags);
		if (uploadedUrls.length() > 0) {
			// String.split drops trailing empty strings, so "u1;u2;" and "u1;u2" both add two
			// URLs. For example, server photo s1 plus "u1;u2" gives matePhotos "s1;u1;u2".
			photos.addAll(Arrays.asList(uploadedUrls.split(";")));
		}
		blindModel.setMatePhotos(TextUtils.join(";", photos));
		blindModel.setUserId(PreferenceUtil.getString(getActivity(), PreferenceModel.USERID, ""));
		RequestParams params = new RequestParams();
		params.put("token", PreferenceUtil.getString(getActivity(), PreferenceModel.TOKEN, ""));
		// fastjson turns the bean into a map of its properties, and each value is sent as a string
		// form field under its property name. Photos and user id were set above so that they are
		// included.
		JSONObject fields = (JSONObject) JSON.toJSON(blindModel);
		for (String key : fields.keySet()) {
			params.put(key, fields.getString(key));
		}
		new PostRequest(MATE_HOST + "saveMateInfo", params, publishHandler);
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
		// A null result means the upload failed. The loading dialog is closed here because
		// publish, which would otherwise follow, is skipped.
		if (imageUrls == null) {
			progressDialog.dismiss();
			ToastUtil.showToastById(getActivity(), R.string.upload_failed);
			return;
		}
		publish(imageUrls);
	}
}
