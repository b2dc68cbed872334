/*
 * Composes a post made of text plus up to nine photos. Selected images live in the static
 * `BitmapLoader.selectedImages` list, which `initEvent` clears and which is filled by the camera
 * result here or by the album browser; `onRestart` refreshes the grid adapter to pick up changes.
 * Pressing finish joins the image paths and runs `PhotoUploadTask`, which calls back through the
 * `UploadHost` methods. The last of those, `onPhotosUploaded`, posts the text and image URLs and
 * sends the reply to `uploadHandler`. The back key and cancel button open an abandon-upload popup
 * that dims the window to 0.4 alpha; `resetWindowAlpha` restores it.
 */
package com.cz2030.coolchat.home.dynamic.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.common.BaseActivity;
import com.cz2030.coolchat.http.PostRequest;
import com.cz2030.coolchat.model.ImageItem;
import com.cz2030.coolchat.model.PreferenceModel;
import com.cz2030.coolchat.util.BitmapLoader;
import com.cz2030.coolchat.util.CloudCredential;
import com.cz2030.coolchat.util.Logger;
import com.cz2030.coolchat.util.MediaInfo;
import com.cz2030.coolchat.util.PreferenceUtil;
import com.cz2030.coolchat.util.ToastUtil;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

@SuppressLint("HandlerLeak")
public class PublishShuoShuoActivity extends BaseActivity implements View.OnClickListener,
		PhotoUploadTask.UploadHost {

	private String logTag = "PublishShuoShuoActivity";
	private View rootView;
	TextView qualityText;
	private GridView gridView;
	private PopupWindow photoWayPopup, selectPhotoPopup;
	private RelativeLayout qualityLayout;
	PublishPhotoAdapter imageAdapter;
	public static Bitmap addPicBitmap;
	/**
	 * Returned by `getUploader`, so every upload started from this screen uses this one credential
	 * object.
	 */
	CloudCredential cloudCredential = CloudCredential.imageStore();
	/**
	 * Camera shots are written here by `saveBitmap`; the trailing separator lets callers append a
	 * file name directly, as `onActivityResult` does.
	 */
	public static String cameraImageDir = Environment
			.getExternalStorageDirectory()
			+ File.separator
			+ "CoolChat"
			+ File.separator + "CameraImages" + File.separator;
	/**
	 * Handed to the upload task through `getCompressDir` as the place for compressed copies.
	 */
	public static String compressImageDir = Environment
			.getExternalStorageDirectory()
			+ File.separator
			+ "CoolChat"
			+ File.separator + "CompressImages" + File.separator;
	/**
	 * Holds the URL string from the most recent successful upload, which is sent as the `Link`
	 * parameter.
	 */
	String imagePaths = "";

	@SuppressLint("InflateParams")
	@Override
	protected void initView() {
		rootView = getLayoutInflater().inflate(
				R.layout.activity_publish_shuoshuo, null);
		setContentView(rootView);
	}

	/**
	 * Calculate the appropriate Bitmap sample size
	 * 
	 * @param options_width
	 *            The width of the bitmap
	 * @param options_height
	 *            The height of the bitmap
	 * @param reqWidth
	 *            The width of your view
	 * @param reqHeight
	 *            The height of your view
	 * @return the appropriate Bitmap sample size
	 */
	public static int calculateInSampleSize(int options_width,
			int options_height, int reqWidth, int reqHeight) {
		// Width wins whenever it exceeds the target; height is used only when it alone exceeds.
		// Example: 1200x800 into 400x400 gives 1200/400 = 3, and 300x1000 into 400x400 gives (int)
		// 2.5 = 2. When neither dimension exceeds the target, or a ratio is below 2, the result is
		// 1.
		int inSampleSize = 1;
		if ((options_height > reqHeight && options_width > reqWidth)
				|| (options_height <= reqHeight && options_width > reqWidth)) {
			inSampleSize = (int) ((float) options_width / (float) reqWidth);
		} else if (options_height > reqHeight && options_width <= reqWidth) {
			inSampleSize = (int) ((float) options_height
					/ (float) reqHeight);
		}
		return inSampleSize;
	}

	// 2. Scale Bitmap
	public static Bitmap scaleBitmap(Bitmap oldBitmap, int newWidth,
			int newHeight) {
		int width = oldBitmap.getWidth();
		int height = oldBitmap.getHeight();
		float scaleWidth = 0, scaleHeight = 0;
		Matrix matrix = new Matrix();
		// Each axis is scaled independently, so the aspect ratio is not kept. For example, 200x100
		// scaled to 100x100 uses factors 0.5 and 1.0.
		scaleWidth = (float) newWidth / width;
		scaleHeight = (float) newHeight / height;
		matrix.postScale(scaleWidth, scaleHeight);
		Bitmap newBitmap = Bitmap.createBitmap(oldBitmap, 0, 0, width, height,
				matrix, true);
		return newBitmap;
	}

	// 3. Save Bitmap
	public static void saveBitmap(Bitmap bitmap, String imageName) {
		try {
			// Creates the directory tree on first use and replaces any existing file with the same
			// name.
			File dir = new File(cameraImageDir);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			File file = new File(cameraImageDir, imageName + ".jpg");
			if (file.exists()) {
				file.delete();
			}
			FileOutputStream out;

			out = new FileOutputStream(file);

			try {
				// Writes JPEG at quality 90; the stream is closed in `finally` even if compression
				// or flush throws.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
				out.flush();
			} finally {
				out.close();
			}
		} catch (FileNotFoundException e) {
			// Errors are only printed, so a caller must check that the file exists afterwards, as
			// `onActivityResult` does.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	// 4. Delete folder
	public static void delete(File file) {
		// Deletes depth-first: each child is removed before its directory. A directory whose
		// listing is null or empty is deleted directly.
		if (file.isFile()) {
			file.delete();
			return;
		}
		if (file.isDirectory()) {
			File[] childFiles = file.listFiles();
			if (childFiles == null || childFiles.length == 0) {
				file.delete();
				return;
			}
			for (int i = 0; i < childFiles.length; i++) {
				delete(childFiles[i]);
			}
			file.delete();
		}
	}

	// 5. Waiting to exit
	public PopupWindow createSelectPhotoPopup(int layoutResId) {
		// Builds a new popup on each call and replaces the field that `onClick` dismisses. It also
		// dims the whole window to 0.4 alpha before the popup is shown.
		View popupView = LayoutInflater.from(this).inflate(layoutResId, null);
		selectPhotoPopup = new PopupWindow(popupView, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, false);
		selectPhotoPopup.setOutsideTouchable(true);
		selectPhotoPopup.setFocusable(true);
		// A background drawable is set so that the outside-touch dismissal enabled above can take
		// effect.
		ColorDrawable dw = new ColorDrawable(0x0000);
		selectPhotoPopup.setBackgroundDrawable(dw);

		WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
		layoutParams.alpha = 0.4f;
		getWindow().setAttributes(layoutParams);
		selectPhotoPopup
				.setOnDismissListener(new PublishPopupDismissListener(PublishShuoShuoActivity.this));

		RelativeLayout parent = (RelativeLayout) popupView
				.findViewById(R.id.parent);
		Button abandon_upload = (Button) popupView
				.findViewById(R.id.item_popupwindows_abandon_upload);
		Button cancel = (Button) popupView
				.findViewById(R.id.item_popupwindows_cancel);
		// All buttons route to this activity's `onClick`, which tells them apart by view id.
		parent.setOnClickListener(PublishShuoShuoActivity.this);
		abandon_upload.setOnClickListener(PublishShuoShuoActivity.this);
		cancel.setOnClickListener(PublishShuoShuoActivity.this);
		return selectPhotoPopup;
	}

	// 6. Way of getting photo
	public PopupWindow createPhotoWayPopup(int layoutResId) {
		View popupView = LayoutInflater.from(this).inflate(layoutResId, null);
		photoWayPopup = new PopupWindow(popupView, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, false);
		photoWayPopup.setOutsideTouchable(true);
		photoWayPopup.setFocusable(true);
		ColorDrawable dw = new ColorDrawable(0x0000);
		photoWayPopup.setBackgroundDrawable(dw);

		WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
		layoutParams.alpha = 0.4f;
		getWindow().setAttributes(layoutParams);
		photoWayPopup
				.setOnDismissListener(new PublishPopupDismissListener(
						PublishShuoShuoActivity.this));

		LinearLayout parent = (LinearLayout) popupView
				.findViewById(R.id.getphoto_way_parent);
		Button takePicture = (Button) popupView
				.findViewById(R.id.item_popupwindows_take_picture);
		Button album = (Button) popupView
				.findViewById(R.id.item_popupwindows_album);
		Button cancel = (Button) popupView
				.findViewById(R.id.item_popupwindows_cancel_select);
		parent.setOnClickListener(PublishShuoShuoActivity.this);
		takePicture.setOnClickListener(PublishShuoShuoActivity.this);
		album.setOnClickListener(PublishShuoShuoActivity.this);
		cancel.setOnClickListener(PublishShuoShuoActivity.this);
		return photoWayPopup;
	}

	@Override
	protected void initData() {
		finishedButton = (TextView) findViewById(R.id.selectimg_finished);
		cancelButton = (TextView) findViewById(R.id.selectimg_cancel);
		messageEdit = (EditText) findViewById(R.id.word_message);
		qualityLayout = (RelativeLayout) findViewById(R.id.rl_choose_quality);
		qualityText = (TextView) findViewById(R.id.tv_quality);
	}

	/**
	 * Receives the server reply to the publish request sent in `onPhotosUploaded`.
	 */
	public Handler uploadHandler = new PublishResultHandler(this);

	@Override
	protected void initListener() {
		// The dialog is shown when finish is pressed, and dismissed in `onPhotosUploaded` when the
		// upload fails.
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setIndeterminate(false);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setMessage(getResources().getString(R.string.uploading));

		finishedButton.setOnClickListener(PublishShuoShuoActivity.this);
		cancelButton.setOnClickListener(PublishShuoShuoActivity.this);
		qualityLayout.setOnClickListener(PublishShuoShuoActivity.this);
	}

	@Override
	protected void initEvent() {
		// Kept static so other classes can read the add-picture tile without holding this
		// activity.
		addPicBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.icon_addpic_unfocused);
		initGridView();
		// The selection is static and would otherwise carry images over from an earlier visit to
		// this screen; `sampleCount` is reset with it.
		BitmapLoader.selectedImages.clear();
		BitmapLoader.sampleCount = 0;
	}

	/**
	 * Restores full opacity after the 0.4 dimming applied by the popup builders.
	 */
	public void resetWindowAlpha() {
		WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
		layoutParams.alpha = 1f;
		getWindow().setAttributes(layoutParams);
	}

	public void initGridView() {
		gridView = (GridView) findViewById(R.id.noScrollgridview);
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		imageAdapter = new PublishPhotoAdapter(this,PublishShuoShuoActivity.this);
		// Refreshed before being attached, so the grid starts from the current selection.
		imageAdapter.refresh();
		gridView.setAdapter(imageAdapter);
		gridView.setOnItemClickListener(new PublishPhotoItemClickListener(
				PublishShuoShuoActivity.this));
	}

	private Uri captureUri;
	ProgressDialog progressDialog;

	public void openCamera() {
		String state = Environment.getExternalStorageState();
		// Needs mounted external storage, because the capture is written to a `MediaStore` entry
		// and later copied into `cameraImageDir`.
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			ContentValues values = new ContentValues();
			// An empty `MediaStore` row is inserted to get a URI for the camera app to write into;
			// request code 1 is matched in `onActivityResult`.
			captureUri = PublishShuoShuoActivity.this
					.getContentResolver()
					.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
							values);
			Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			capture.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
			startActivityForResult(capture, 1);
		} else {
			ToastUtil.showToastById(PublishShuoShuoActivity.this,
					R.string.no_sdcard_cant_take_picture);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Bitmap bitmap = null;
		switch (requestCode) {
		case 1:
			ContentResolver cr = this.getContentResolver();
			// Reads the captured image's row; if several rows come back, only the last decoded
			// bitmap is kept. Column index 1 is read as a file path.
			Cursor cursor = cr.query(captureUri, null, null, null, null);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					bitmap = BitmapFactory
							.decodeFile(cursor.getString(1));
				}
				cursor.close();
			}
			// The new image is added only while fewer than 9 are selected and the camera reported
			// `RESULT_OK`. The current time in milliseconds serves as a unique file name.
			if (BitmapLoader.selectedImages.size() < 9
					&& resultCode == RESULT_OK) {
				String timeStamp = String.valueOf(System
						.currentTimeMillis());
				saveBitmap(bitmap, timeStamp);
				// `saveBitmap` swallows its errors, so the file's existence is the only sign the
				// save worked; without it the image is skipped.
				if (!new File(cameraImageDir, timeStamp + ".jpg").exists()) {
					break;
				}
				ImageItem item = new ImageItem();
				item.setBitmap(bitmap);
				item.setImagePath(cameraImageDir + timeStamp + ".jpg");

				item.setImageName(timeStamp + ".jpg");
				BitmapLoader.selectedImages.add(item);
			}
			break;
		// Result of the quality picker launched with request code 101; the chosen label is shown
		// and later read by `isOriginalQuality`.
		case 101:
			if (data != null) {
				qualityText.setText(data.getExtras().getString("quality"));
			}
			break;
		}
		// Logs cancellation for any request code, after the cases above have run.
		if (resultCode == Activity.RESULT_CANCELED) {
			Logger.info(logTag, "Cancaled...");
		}
	}

	TextView finishedButton, cancelButton;
	EditText messageEdit;

	MediaInfo mediaInfo;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.selectimg_cancel:
			PopupWindow selectPhotoQuitPopupView = createSelectPhotoPopup(R.layout.selectphoto_quit_pop);
			selectPhotoQuitPopupView.showAtLocation(v, Gravity.BOTTOM, 0, 0);
			break;
		case R.id.selectimg_finished:
			// Publishing is refused only when both the text and the image selection are empty;
			// either one alone is enough.
			if (TextUtils.isEmpty(messageEdit.getEditableText().toString())
					&& BitmapLoader.selectedImages.size() <= 0) {
				ToastUtil.showToastById(PublishShuoShuoActivity.this,
						R.string.not_allow_empty);
				return;
			}
			progressDialog.show();
			String image_paths = "";
			// Joins paths with a trailing `;` after each one. For example, two images give
			// `a.jpg;b.jpg;`, and no images give an empty string.
			for (int i = 0; i < BitmapLoader.selectedImages.size(); i++) {
				image_paths += BitmapLoader.selectedImages.get(i)
						.imagePath + ";";
			}
			new PhotoUploadTask(PublishShuoShuoActivity.this, image_paths)
					.execute();
			break;
		case R.id.rl_choose_quality:
			Intent i = new Intent(PublishShuoShuoActivity.this,
					PhotoQualityActivity.class);
			// Passes the current label so the picker can mark the current choice.
			i.putExtra("text_quality", qualityText.getText().toString());
			startActivityForResult(i, 101);
			break;
		case R.id.parent:
			selectPhotoPopup.dismiss();
			break;
		case R.id.item_popupwindows_cancel:
			selectPhotoPopup.dismiss();
			break;
		case R.id.item_popupwindows_abandon_upload:
			selectPhotoPopup.dismiss();
			// Abandoning finishes the activity without clearing `selectedImages`; `initEvent`
			// clears them on the next visit.
			finish();
			break;
		case R.id.getphoto_way_parent:
			photoWayPopup.dismiss();
			break;
		case R.id.item_popupwindows_take_picture:
			photoWayPopup.dismiss();
			openCamera();
			break;
		case R.id.item_popupwindows_album:
			photoWayPopup.dismiss();
			Intent intent = new Intent(PublishShuoShuoActivity.this,
					BrowseAllPhotoActivity.class);
			// Tells the album browser which screen it was opened from.
			intent.putExtra("whichActivity", "Shuoshuo");
			startActivity(intent);

			break;
		case R.id.item_popupwindows_cancel_select:
			photoWayPopup.dismiss();
			break;
		default:
			break;
		}
	}

	@Override
	public CloudCredential getUploader() {
		return cloudCredential;
	}

	@Override
	public boolean isOriginalQuality() {
		// Behaviour depends on the displayed label text matching the `quality_original` string
		// resource exactly.
		return qualityText.getText().toString().equals(getString(R.string.quality_original));
	}

	@Override
	public String getCompressDir() {
		return compressImageDir;
	}

	// 图片上传完成后发表说说
	@Override
	public void onPhotosUploaded(String imageUrls) {
		// A null argument means the upload failed: the dialog is closed and nothing is posted.
		if (imageUrls == null) {
			progressDialog.dismiss();
			ToastUtil.showToastById(this, R.string.upload_failed);
			return;
		}
		imagePaths = imageUrls;
		RequestParams params = new RequestParams();
		// User id and token come from preferences and default to empty strings when absent.
		params.put("UserId", PreferenceUtil.getString(this, PreferenceModel.USERID, ""));
		params.put("Doc", messageEdit.getText().toString());
		params.put("Link", imagePaths);
		new PostRequest("https://api-v2.chatservice.example/Actv/Add?token="
				+ PreferenceUtil.getString(this, PreferenceModel.TOKEN, ""), params, uploadHandler);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			PopupWindow selectPhotoQuitPopupView = createSelectPhotoPopup(R.layout.selectphoto_quit_pop);
			selectPhotoQuitPopupView.showAtLocation(rootView, Gravity.BOTTOM, 0,
					0);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onRestart() {
		// Picks up images chosen in the album browser while this activity was stopped.
		imageAdapter.refresh();
		super.onRestart();
	}
}
