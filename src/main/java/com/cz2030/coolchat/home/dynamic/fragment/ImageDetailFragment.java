/*
 * Full-screen page for one image. onCreate reads the URL, nickname, user id and blind flag from
 * the arguments and derives the save path and loader options. onCreateView inflates the image and
 * attaches tap and long-press handling, and onActivityCreated loads the image once both exist.
 * showOptionsPopup builds a dimmed bottom menu and passes this fragment and the popup to one
 * listener per button. The package-private fields and helpers are left reachable for those
 * listener classes.
 */
package com.cz2030.coolchat.home.dynamic.fragment;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.cz2030.coolchat.R;
import com.cz2030.coolchat.http.GetRequest;
import com.cz2030.coolchat.util.ToastUtil;
import com.cz2030.coolchat.widget.LoadingDialog;
import com.cz2030.coolchat.widget.PhotoViewAttacher;
import com.mining.app.zxing.decoding.RGBLuminanceSource;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.Hashtable;

public class ImageDetailFragment extends Fragment {

	private ImageView imageView;
	/** 保存图片的绝对路径 */
	String savePath;
	boolean isSaving = false;
	boolean isLoaded = false;
	String imageUrl;
	private String userNickName;
	String userId;
	ProgressBar progressBar;
	LoadingDialog loadingDialog;
	LinearLayout parentLayout;
	/** 弹出窗口中的按钮 */
	Button sendButton, saveButton, collectButton, reportButton, qrcodeButton, cancelButton;
	boolean isBlind = false;

	PhotoViewAttacher photoAttacher;
	@SuppressLint("HandlerLeak")
	private Handler handler = new UserInfoHandler(this);

	DisplayImageOptions displayOptions;

	/**
	 * Arguments for a picture with a nickname and user id; the blind flag is absent, so onCreate
	 * reads it as false.
	 */
	public static ImageDetailFragment newInstance(String imageUrl, String userNickName, String userId) {
		final ImageDetailFragment f = new ImageDetailFragment();
		final Bundle args = new Bundle();
		args.putString("url", imageUrl);
		args.putString("userNickName", userNickName);
		args.putString("userId", userId);
		f.setArguments(args);
		return f;
	}

	/**
	 * Arguments without nickname or user id, so onCreate reads both as null.
	 */
	public static ImageDetailFragment newInstance(String imageUrl, boolean isBlind) {
		final ImageDetailFragment f = new ImageDetailFragment();
		final Bundle args = new Bundle();
		args.putString("url", imageUrl);
		args.putBoolean("isblind", isBlind);
		f.setArguments(args);
		return f;
	}

	/**
	 * Returns the text after the last slash. A URL keeps its path and query, so a query stays
	 * attached. A plain path such as /sdcard/a/pic.jpg is not a URL, throws, and falls back to the
	 * same cut, giving pic.jpg. With no slash, the whole string comes back.
	 */
	public static String getFileName(String pathandname) {
		String filename = null;
		try {
			URL url = new URL(pathandname);
			filename = url.getFile().toString();
			filename = filename.substring(filename.lastIndexOf("/") + 1, filename.length());
		} catch (MalformedURLException e) {
			e.printStackTrace();
			if (pathandname != null) {
				filename = pathandname.substring(pathandname.lastIndexOf("/") + 1);
			}
		}
		return filename;
	}

	/**
	 * 从图片中识别二维码
	 * @param filePath 图片文件路径
	 * @return 识别结果，识别失败时为 null
	 */
	final com.google.zxing.Result decodeQrCode(String filePath) {
		com.google.zxing.Result result = null;
		// The hint tells the reader to decode the payload bytes as UTF-8.
		Hashtable<com.google.zxing.DecodeHintType, String> hints = new Hashtable<com.google.zxing.DecodeHintType, String>();
		// 设置二维码内容的编码
		hints.put(DecodeHintType.CHARACTER_SET, "utf-8");

		Bitmap scanBitmap = BitmapFactory.decodeFile(filePath);
		RGBLuminanceSource source = new RGBLuminanceSource(scanBitmap);
		BinaryBitmap bitmap1 = new BinaryBitmap(new com.google.zxing.common.HybridBinarizer(source));
		com.google.zxing.qrcode.QRCodeReader reader = new com.google.zxing.qrcode.QRCodeReader();
		try {
			// Each of the three caught failures shows a toast through the application context and
			// leaves result null, so callers must check for null.
			result = reader.decode(bitmap1, hints);
		} catch (com.google.zxing.NotFoundException e) {
			e.printStackTrace();
			ToastUtil.showToastById(getActivity().getApplicationContext(), R.string.did_not_find_qrcode);
		} catch (com.google.zxing.ChecksumException e) {
			e.printStackTrace();
			ToastUtil.showToastById(getActivity().getApplicationContext(), R.string.wrong_after_recognise);
		} catch (FormatException e) {
			e.printStackTrace();
			ToastUtil.showToastById(getActivity().getApplicationContext(), R.string.wrong_after_recognise);
		}
		return result;
	}

	final void showLoadingDialog() {
		// Each call builds a fresh dialog and overwrites the field, so only the latest one can be
		// dismissed through loadingDialog.
		loadingDialog = new LoadingDialog(getActivity(), getActivity().getString(R.string.loading));
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.show();
	}

	final String convertCharset(String str) {
		try {
			// Text whose every character fits ISO-8859-1 is re-read as GB2312 from its Latin-1
			// bytes. ASCII such as abc maps byte for byte and stays abc, while text already
			// holding Chinese characters cannot be encoded and is returned untouched.
			if (Charset.forName("ISO-8859-1").newEncoder().canEncode(str)) { // 判断是不是ISO-8859-1
				str = new String(str.getBytes("ISO-8859-1"), "GB2312"); // 转码
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			// An unsupported charset yields an empty string rather than the input.
			str = "";
		}
		return str;
	}

	final void checkUserName(String nickName) {
		// Uri.encode percent-escapes the nickname so that spaces and non-ASCII characters form a
		// valid path segment; the response goes to the handler given to GetRequest.
		String url = "http://api-v2.chat.example/User/checkUserName/" + Uri.encode(nickName);
		new GetRequest(url, handler);
	}

	/**
	 * 创建底部弹出窗口
	 * @return 返回一个弹出窗口
	 */
	public PopupWindow showOptionsPopup() {
		View popup = LayoutInflater.from(getActivity()).inflate(R.layout.viewpager_options_pop, null);
		// The popup is built here but not displayed; the caller must show it.
		PopupWindow popupWindow = new PopupWindow(popup, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, false);
		// 点击弹出框以外的范围，弹出框消失
		popupWindow.setOutsideTouchable(true);
		// 弹出框获取焦点，如果为false则无法监听点击事件，监听物理按键
		popupWindow.setFocusable(true);
		// 取消弹出框的背景色
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// 窗口后面的背景
		WindowManager.LayoutParams layoutParams = getActivity().getWindow().getAttributes();
		// Sets the activity window to 40% opacity; it stays dimmed until something resets it, and
		// dismissal is handed to PopupRestoreListener.
		layoutParams.alpha = 0.4f;
		getActivity().getWindow().setAttributes(layoutParams);
		popupWindow.setOnDismissListener(new PopupRestoreListener(this));
		parentLayout = (LinearLayout) popup.findViewById(R.id.parent);
		sendButton = (Button) popup.findViewById(R.id.item_viewpager_options_send);
		saveButton = (Button) popup.findViewById(R.id.item_viewpager_options_save); // 保存图片
		collectButton = (Button) popup.findViewById(R.id.item_viewpager_options_collect);
		reportButton = (Button) popup.findViewById(R.id.item_viewpager_options_report);
		qrcodeButton = (Button) popup.findViewById(R.id.item_viewpager_options_qrcode);
		cancelButton = (Button) popup.findViewById(R.id.item_viewpager_options_cancel); // 取消

		parentLayout.setOnClickListener(new DismissClickListener(this, popupWindow));
		sendButton.setOnClickListener(new ShareClickListener(this, popupWindow));
		saveButton.setOnClickListener(new SavePictureClickListener(this, popupWindow));
		collectButton.setOnClickListener(new CollectClickListener(this, popupWindow));
		reportButton.setOnClickListener(new NotOpenClickListener(this, popupWindow));
		qrcodeButton.setOnClickListener(new DownloadClickListener(this, popupWindow));
		cancelButton.setOnClickListener(new CloseClickListener(this, popupWindow));

		return popupWindow;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// 本地图片的路径前面需要加"file://"
		if (isBlind && !imageUrl.contains("http://")) {
			imageUrl = "file://" + imageUrl;
		}
		// 显示图片
		ImageLoader.getInstance().displayImage(imageUrl, imageView, displayOptions, new ImageLoadListener(this));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		imageUrl = getArguments() != null ? getArguments().getString("url") : null;
		userNickName = getArguments() != null ? getArguments().getString("userNickName") : null;
		userId = getArguments() != null ? getArguments().getString("userId") : null;
		isBlind = getArguments() != null ? getArguments().getBoolean("isblind") : false;
		// The file name comes from the URL, so two images with the same last segment share one
		// save path.
		savePath = Environment.getExternalStorageDirectory().getPath() + "/CoolChat/DownloadImages/"
				+ getFileName(imageUrl);

		// Sets placeholders for loading, empty URI and error, caches in memory and on disk,
		// honours EXIF rotation, and uses RGB_565 at two bytes per pixel instead of four.
		displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.loading)
				.showImageForEmptyUri(R.drawable.ic_empty)
				.showImageOnFail(R.drawable.ic_error).cacheInMemory(true).cacheOnDisc(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.EXACTLY).build();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_imagepager, container, false);
		imageView = (ImageView) v.findViewById(R.id.image);
		photoAttacher = new PhotoViewAttacher(imageView);
		photoAttacher.setOnPhotoTapListener(new PhotoTapListener(this));
		photoAttacher.setOnLongClickListener(new ImageLongClickListener(this));
		progressBar = (ProgressBar) v.findViewById(R.id.loading);
		return v;
	}
}
