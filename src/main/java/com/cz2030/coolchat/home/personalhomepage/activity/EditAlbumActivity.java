/*
 * Edits a photo album's name, cover and visibility, and can delete it. The launching Intent
 * supplies the id, current cover, name and visibility level. The cover picker and the visibility
 * screen report back through onActivityResult, which records the new values and sets coverChanged
 * and permissionChanged. Saving posts every field with the token, choosing the new or the original
 * value according to those flags, and shows a progress dialog while updateHandler waits for the
 * reply. Deletion goes through a confirmation dialog. The fields are package-private so the helper
 * handler and listener classes can reach them.
 */
package com.cz2030.coolchat.home.personalhomepage.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.common.BaseActivity;
import com.cz2030.coolchat.model.PreferenceModel;
import com.cz2030.coolchat.http.PostRequest;
import com.cz2030.coolchat.util.PreferenceUtil;
import com.cz2030.coolchat.widget.ContainsEmojiEditText;
import com.cz2030.coolchat.widget.LoadingDialog;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 
 *	编辑相册页面
 *
 */
public class EditAlbumActivity extends BaseActivity implements View.OnClickListener {

	TextView saveButton;
	ContainsEmojiEditText nameInput;
	RelativeLayout changeCoverLayout;
	RelativeLayout deleteAlbumLayout;
	ImageView coverImage;
	RelativeLayout whoCanSeeLayout;
	TextView permissionText;

	int albumId;
	LoadingDialog progressDialog;
	String originalCover;
	String albumName;
	/**
	 * Visibility level: 1 is everyone, 2 is friends only, 3 is only the owner, and 4 means
	 * answering a question. This mapping to labels is used in both initEvent and onActivityResult.
	 */
	int howPublic;
	int newHowPublic;

	DisplayImageOptions displayOptions;
	
	int newWhoCanSee;
	String question;
	String answer;
	boolean permissionChanged;
	boolean coverChanged;
	String newCoverUrl;

	@SuppressLint("HandlerLeak")
	public Handler updateHandler = new EditAlbumUpdateHandler(this);
	@SuppressLint("HandlerLeak")
	public Handler deleteHandler = new EditAlbumDeleteHandler(this);

	@Override
	protected void initView() {
		setContentView(R.layout.activity_edit_album);
		// Built in initView so it exists before initEvent and onActivityResult display covers.
		// Failed loads show default_avatar.
		displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.loading).showImageForEmptyUri(R.drawable.ic_empty).showImageOnFail(R.drawable.default_avatar)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();

	}

	@Override
	protected void initData() {
		saveButton = (TextView) findViewById(R.id.tv_save);
		nameInput = (ContainsEmojiEditText) findViewById(R.id.et_input_name);
		changeCoverLayout = (RelativeLayout) findViewById(R.id.rl_change_cover);
		coverImage = (ImageView) findViewById(R.id.iv_cover);
		whoCanSeeLayout = (RelativeLayout) findViewById(R.id.rl_who_can_see);
		deleteAlbumLayout = (RelativeLayout) findViewById(R.id.rl_delete_album);
		permissionText = (TextView) findViewById(R.id.tv_permission);
		
		// The save button starts grey and, in initListener, with no click listener, so the tv_save
		// branch of onClick runs only after a listener is set on it.
		saveButton.setTextColor(Color.parseColor("#b4b4bc"));

		albumId = getIntent().getIntExtra("id", 0);
		originalCover = getIntent().getStringExtra("albumCover");
		albumName = getIntent().getStringExtra("albumName");
		// A missing "howPublic" extra defaults to 1, everyone.
		howPublic = getIntent().getIntExtra("howPublic", 1);
	}

	@Override
	protected void initListener() {

		changeCoverLayout.setOnClickListener(this);
		whoCanSeeLayout.setOnClickListener(this);
		deleteAlbumLayout.setOnClickListener(this);
		saveButton.setOnClickListener(null);

		nameInput.addTextChangedListener(new AlbumNameTextWatcher(this));
	}

	@Override
	protected void initEvent() {
		ImageLoader.getInstance().displayImage(originalCover, coverImage, displayOptions);
		nameInput.setText(albumName);
		// Puts the cursor after the existing name. This needs a non-null "albumName" extra.
		nameInput.setSelection(albumName.length());
		if (howPublic == 1) {
			permissionText.setText(getString(R.string.everyone));
		} else if (howPublic == 2) {
			permissionText.setText(getString(R.string.only_friends));
		} else if (howPublic == 3) {
			permissionText.setText(getString(R.string.only_self));
		} else if (howPublic == 4) {
			permissionText.setText(getString(R.string.answer_question));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {

		// result of MyAlbumChangeCoverActivity
		case 110:
			
			// A null result leaves both the cover and coverChanged as they were.
			if (data != null) {
				coverChanged = true;
				newCoverUrl = data.getExtras().getString("imageURL");
				ImageLoader.getInstance().displayImage(newCoverUrl, coverImage, displayOptions);
			}
			break;

		// result of WhoCanSeeAlbumActivity
		case 101:
			if (data == null) {
				break;
			}
			
			newWhoCanSee = data.getExtras().getInt("whoCanSee");
			
			// The question and answer change only when the result carries a non-empty value, so an
			// earlier choice survives a later result that leaves them blank.
			if(!TextUtils.isEmpty(data.getExtras().getString("question"))){
			question = data.getExtras().getString("question");
			}
			
			if(!TextUtils.isEmpty(data.getExtras().getString("answer"))){
			answer = data.getExtras().getString("answer");
			}
			
			// Set for any non-null result, even one with an unknown level that leaves the label
			// unchanged.
			permissionChanged = true;
			switch (newWhoCanSee) {
			case 1:
				permissionText.setText(getString(R.string.everyone));
				break;

			case 2:
				permissionText.setText(getString(R.string.only_friends));
				break;

			case 3:
				permissionText.setText(getString(R.string.only_self));
				break;

			case 4:
				permissionText.setText(getString(R.string.answer_question));
				break;

			default:
				break;
			}

			break;

		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.tv_save:

			// Example: the original level is 2 and the visibility screen returned 4, so 4 is sent.
			// With no result from that screen, 2 is sent.
			if (permissionChanged) {
				newHowPublic = newWhoCanSee;
			} else {
				newHowPublic = howPublic;
			}

			String url = "https://api-v2.chatapp.example/Photo/updatePhotoAlbum?token="
					+ PreferenceUtil.getString(getApplicationContext(), PreferenceModel.TOKEN, "");
			RequestParams params = new RequestParams();
			params.put("id", albumId);
			params.put("name", nameInput.getText().toString());
			params.put("howPublic", newHowPublic);
			// question and answer stay null unless the visibility screen returned non-empty values
			// for them.
			params.put("question", question);
			params.put("answer", answer);
			
			// The cover follows the same rule: the picked URL if one came back, otherwise the one
			// from the Intent.
			if(coverChanged){
				params.put("coverImg", newCoverUrl);
			}else{
				params.put("coverImg", originalCover);
			}

			progressDialog = new LoadingDialog(this, getString(R.string.updating));
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
			// The dialog is kept in progressDialog, where the package's handler classes can reach
			// it. Outside touches can't cancel it during the request.
			new PostRequest(url, params, updateHandler);
			break;

		case R.id.rl_change_cover:

			Intent intent1 = new Intent(this, MyAlbumChangeCoverActivity.class);
			intent1.putExtra("albumId", albumId);
			// Request code 110 matches the cover case in onActivityResult, and the picker receives
			// the album id.
			startActivityForResult(intent1, 110);

			break;

		case R.id.rl_who_can_see:

			Intent intent2 = new Intent(this, WhoCanSeeAlbumActivity.class);
			intent2.putExtra("whoCanSee", howPublic);
			// Request code 101 matches the visibility case. The screen starts from howPublic, the
			// level the Intent supplied.
			startActivityForResult(intent2, 101);
			break;

		case R.id.rl_delete_album:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(R.string.delete_alert);
			// The positive button hands the action to DeleteAlbumConfirmListener. The negative
			// button has no listener, so it just closes the dialog.
			builder.setPositiveButton(R.string.ok, new DeleteAlbumConfirmListener(this));
			builder.setNegativeButton(R.string.cancel, null);
			builder.show();
			break;

		default:
			break;
		}

	}
}
