/*
 * Lets the user page through the images held in the static BitmapLoader.selectedImages, each shown
 * as a full-screen PhotoView in a ViewPager, and remove or confirm them. Deleting removes the same
 * index from the shared list and from the page list, lowers BitmapLoader.sampleCount and
 * broadcasts "data.broadcast.action" so other screens redraw. The done button shows the count
 * against maxSize and forwards either to UploadPhotosActivity or to PublishShuoShuoActivity,
 * depending on the "whichActivity" extra.
 */
package com.cz2030.coolchat.home.dynamic.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.common.BaseActivity;
import com.cz2030.coolchat.home.personalhomepage.activity.UploadPhotosActivity;
import com.cz2030.coolchat.util.ActivityNavigator;
import com.cz2030.coolchat.util.BitmapLoader;
import com.cz2030.coolchat.util.ViewPagerFixed;
import com.cz2030.coolchat.widget.PhotoView;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态页面相册页
 * 
 */
public class GalleryActivity extends BaseActivity implements View.OnClickListener {
	private TextView backView; // 返回参数
	private TextView okButton; // 确定按钮
	private ImageView deleteView; // 删除图片
	private ViewPagerFixed viewPager; // 相册的viewPager

	private String whichActivity; // 来自哪个界面
	private int albumId; // 相册Id
	private boolean blind; // 是否能上传盲区
	
	/**
	 * Static, so initData sets it on every launch: the "size" extra (default 4) when the blind
	 * flag is set, otherwise 9.
	 */
	private static int maxSize = 9; //控制最大图片的选择数量

	private GalleryPagerAdapter pagerAdapter; // 自定义适配器
	private Context context = this; // 上下文对象
	private ArrayList<View> pageViews = null;
	/**
	 * Index of the page used for deletion; it starts at 0.
	 */
	int currentIndex = 0; // 当前页码

	public List<Bitmap> bitmaps = new ArrayList<Bitmap>();
	public List<String> selectedPaths = new ArrayList<String>();
	public List<String> imagePaths = new ArrayList<String>();

	/**
	 * 系统自带的，重写其中的方法可以监听ViewPager内部的一些状态切换
	 */
	private ViewPager.OnPageChangeListener pageChangeListener = new GalleryPageListener(this);

	/**
	 * 添加新的滑动页(滑动逻辑)
	 */
	private void addPage(Bitmap bitmap) {
		// Pages are appended in the order of selectedImages, keeping page index and selection
		// index equal.
		if (pageViews == null) { // 如果集合对象为空，先实例化对象
			pageViews = new ArrayList<View>();
		}
		PhotoView photoview = new PhotoView(GalleryActivity.this); // 实例化一个PhotoView
		photoview.setBackgroundColor(0xff000000);
		photoview.setImageBitmap(bitmap);
		photoview.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		pageViews.add(photoview);
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_gallery);
	}

	@Override
	protected void initData() {
		// 实例化控件
		backView = (TextView) findViewById(R.id.gallery_back);
		okButton = (TextView) findViewById(R.id.gallery_ok_button);
		deleteView = (ImageView) findViewById(R.id.gallery_delete);
		viewPager = (ViewPagerFixed) findViewById(R.id.browse_photo);

		// 接受传过来的参数
		Intent intent = getIntent();
		whichActivity = intent.getStringExtra("whichActivity");
		albumId = intent.getIntExtra("albumId", 0);
		blind = intent.getBooleanExtra("isblind", false);
		// In blind mode the done button is hidden.
		if(blind){
			okButton.setVisibility(View.GONE);
			maxSize = intent.getIntExtra("size", 4);
		}else {
			maxSize = 9;
		}
	}

	@Override
	protected void initListener() {
		backView.setOnClickListener(this); // 返回
		okButton.setOnClickListener(this); // 完成
		deleteView.setOnClickListener(this); // 删除图片
		viewPager.setOnPageChangeListener(pageChangeListener); // 监听滑动事件
	}

	@Override
	protected void initEvent() {
		updateOkButton();

		for (int i = 0; i < BitmapLoader.selectedImages.size(); i++) {
			addPage(BitmapLoader.selectedImages.get(i).getBitmap());
		}
		pagerAdapter = new GalleryPagerAdapter(GalleryActivity.this, pageViews);
		viewPager.setAdapter(pagerAdapter); // viewPagger与适配器绑定

		// The "ID" extra picks the starting page, defaulting to the first.
		int currentPos = getIntent().getIntExtra("ID", 0);
		viewPager.setCurrentItem(currentPos); // 滑到当前位置
	}

	/**
	 * 当选中的图片数量大于0时，确认按钮可以点击
	 */
	public void updateOkButton() {
		// With three selected and maxSize 9 the label reads done plus "(3/9)"; with none the
		// button is greyed and not clickable.
		if (BitmapLoader.selectedImages.size() > 0) {
			okButton.setText(getResources().getString(R.string.done) + "("+ BitmapLoader.selectedImages.size() + "/" + maxSize + ")");
			okButton.setPressed(true);
			okButton.setClickable(true);
			okButton.setTextColor(Color.WHITE);
		} else {
			okButton.setPressed(false);
			okButton.setClickable(false);
			okButton.setTextColor(Color.parseColor("#747474"));
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回按钮
		case R.id.gallery_back:
			finish();
			break;
		// 删除按钮
		case R.id.gallery_delete:
			// 如果gallerypage中只有一张照片，那么删除后需要强制关闭界面
			if (pageViews.size() == 1) {
				BitmapLoader.selectedImages.clear();
				BitmapLoader.sampleCount = 0;
				okButton.setText(getResources().getString(R.string.done)+ "("+ BitmapLoader.selectedImages.size()+ "/"+ maxSize+ ")");
				// 通知图片选择界面清空界面
				sendBroadcast(new Intent("data.broadcast.action"));
				finish(); // 关闭gallery界面
				return;
			}

			// The same index is removed from both lists so pages and selections stay aligned.
			BitmapLoader.selectedImages.remove(currentIndex);
			BitmapLoader.sampleCount--;
			viewPager.removeAllViews(); // 删除当前组件
			pageViews.remove(currentIndex);
			pagerAdapter.setViews(pageViews);
			
			// 通知图片选择界面删除该图片
			sendBroadcast(new Intent("data.broadcast.action"));
			okButton.setText(getResources().getString(R.string.done)+ "("+ BitmapLoader.selectedImages.size()+ "/"+ maxSize+ ")");
			pagerAdapter.notifyDataSetChanged();
			break;
		// 完成按钮
		case R.id.gallery_ok_button:
			// Album mode starts the upload screen with albumId and keeps this screen open; any
			// other source opens the publish screen and finishes this one.
			if (whichActivity.equals("Album")) {
				Intent intent = new Intent(context, UploadPhotosActivity.class);
				intent.putExtra("albumId", albumId);
				startActivity(intent);
			} else {
				ActivityNavigator.startActivityAndFinish(context, PublishShuoShuoActivity.class);
			}
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the screen and consumes the key event.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
