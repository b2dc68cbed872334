/*
 * Shows one collected item: who saved it, when it was added, and its text or image, with a
 * full-size image viewer. Every value comes from Intent extras read in initData. initEvent builds
 * the shared image options and then fills the views, choosing what to show by the "type" extra.
 * showBigPicture uses displayOptions, so it should run only after initEvent. Clicks are handled by
 * listener classes that each receive this activity.
 */
package com.cz2030.coolchat.home.personalhomepage.activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.common.BaseActivity;
import com.cz2030.coolchat.util.ImageUrlUtil;
import com.cz2030.coolchat.widget.CircleImagView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 
 *	浏览收藏内容详情页面
 *
 */
public class CollectionDetailActivity extends BaseActivity 
{

	private CircleImagView avatarView;
	private TextView nicknameView;
	private TextView addTimeView;
	private TextView contentView;
	private ImageView contentImageView;
    private ImageView relayImageView;
    
    int contentType;
    
    private String avatarUrl;
    private String nickName;
    private String addTime;
    String content;
    String bigText;
    
    private DisplayImageOptions displayOptions;
    
    Dialog bigPictureDialog;
    
	@Override
	protected void initView(){
		
		setContentView(R.layout.activity_collection_detail);

	}

	/**
	 * Builds a new dialog on every call and keeps it in the package-private bigPictureDialog
	 * field, so code holding this activity can reach the open dialog. The image loads with the
	 * same options as the page.
	 */
	public void showBigPicture(Context context,String url){
		bigPictureDialog=new Dialog(context,R.style.ShareDialog);
		View view=View.inflate(context, R.layout.layout_bigpicture, null);
		ImageView iv=(ImageView) view.findViewById(R.id.iv_imageee);

		
		ImageLoader.getInstance().displayImage(url, iv, displayOptions);
		iv.setOnClickListener(new BigPictureClickListener(this));
		bigPictureDialog.setContentView(view);
		bigPictureDialog.show();
		
	}
	
	@Override
	protected void initData(){
		avatarView=(CircleImagView) findViewById(R.id.iv_avatar);
		nicknameView=(TextView) findViewById(R.id.tv_nickname);
		addTimeView=(TextView) findViewById(R.id.tv_add_time);
		contentView=(TextView) findViewById(R.id.tv_content);
		// Selectable text lets the user copy the collected content.
		contentView.setTextIsSelectable(true);
		contentImageView=(ImageView) findViewById(R.id.iv_image_content);
		relayImageView=(ImageView) findViewById(R.id.iv_relay);
		
		
		avatarUrl=getIntent().getStringExtra("avatar");
		nickName=getIntent().getStringExtra("nickName");
		addTime=getIntent().getStringExtra("addTime");
		content=getIntent().getStringExtra("content");
		bigText=getIntent().getStringExtra("bigText");
		contentType=getIntent().getIntExtra("type", 0);
		
	}

	@Override
	protected void initListener(){
		
		relayImageView.setOnClickListener(new RelayClickListener(this));
	}

	@Override
	protected void initEvent(){
		
		// RGB_565 uses two bytes per pixel instead of four, which halves bitmap memory. Loaded
		// images are cached both in memory and on disk.
		displayOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.loading)
		.showImageForEmptyUri(R.drawable.ic_empty)
		.showImageOnFail(R.drawable.ic_error)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
		
			// The avatar is requested at size 100 through ImageUrlUtil.getSizedUrl.
			ImageLoader.getInstance().displayImage(ImageUrlUtil.getSizedUrl(avatarUrl, 100), avatarView, displayOptions);
			
			nicknameView.setText(nickName);
			
			// skip the first two characters and cut off the part after the last colon
			addTimeView.setText(addTime.substring(2, addTime.lastIndexOf(":")));
			
			// Types 1 and 3 both show content as text. Type 2 treats content as an image URL, and
			// type 4 shows bigText instead. Any other value leaves the views as the layout set
			// them.
			switch (contentType) 
			{
			case 1:
				
				contentView.setText(content);
				break;

			case 2:
				
				contentView.setVisibility(View.GONE);
				// The thumbnail is requested at size 200, and tapping it is handled by
				// ContentImageClickListener.
				ImageLoader.getInstance().displayImage(ImageUrlUtil.getSizedUrl(content, 200),contentImageView, displayOptions);
				contentImageView.setOnClickListener(new ContentImageClickListener(this));
				break;
				
			case 3:
				contentView.setText(content);
				break;

			case 4:
				contentView.setText(bigText);
				break;
				
			default:
				break;
			}
			
			
		
	}
}
