/*
 * Builds a wallet screen with the user's avatar, a row of action buttons and a two-page pager of
 * grids. initData inflates the two grid pages, tags their grids 1 and 2, gives both the same
 * item-click listener, and wraps the pages in an EmojiconPagerAdapter. initListener attaches a
 * WalletPageChangeListener that receives this activity, plus click listeners on the icons and
 * action rows. initEvent loads the saved avatar address through Universal Image Loader using
 * displayOptions.
 */
package com.cz2030.coolchat.home.personalhomepage.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.common.BaseActivity;
import com.cz2030.coolchat.home.conversationlist.adapter.EmojiconPagerAdapter;
import com.cz2030.coolchat.home.personalhomepage.adapter.WeiGouWalletGridAdapter1;
import com.cz2030.coolchat.home.personalhomepage.adapter.WeiGouWalletGridAdapter2;
import com.cz2030.coolchat.model.PreferenceModel;
import com.cz2030.coolchat.util.PreferenceUtil;
import com.cz2030.coolchat.widget.CircleImagView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 微购钱包
 */
public class WeiGouWalletActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener
{
	/**
	 * 图片加载选项
	 */
	DisplayImageOptions displayOptions;
	/**
	 * 账单详情
	 */
	private ImageView billIcon;
	/**
	 * 用户头像
	 */
	private CircleImagView avatarView;
	/**
	 * 扫一扫
	 */
	private LinearLayout scanLayout;
	/**
	 * 付款
	 */
	private LinearLayout paymentLayout;
	/**
	 * 卡包
	 */
	private LinearLayout couponsLayout;
	/**
	 * 银行卡
	 */
	private LinearLayout bankCardLayout;
	/** 翻页视图 */
	private ViewPager viewPager;
	/** 此页面包含两个网格 */
	private View page1, page2;
	/**
	 * Page indicator dots for the two pager pages.
	 */
	ImageView locatorOne, locatorTwo;
	private GridView gridView1, gridView2;
	private List<View> pages;
	/** 第一个网格适配器 */
	private WeiGouWalletGridAdapter1 gridAdapter1;
	/** 第二个网格适配器 */
	private WeiGouWalletGridAdapter2 gridAdapter2;
	private EmojiconPagerAdapter pagerAdapter;
	/** 微购钱包 */
	private ImageView walletIcon;

	@Override
	protected void initView() {
		setContentView( R.layout.activity_weigou_wallet );
	}

	@SuppressLint("InflateParams")
	@Override
	protected void initData() {
		locatorOne = (ImageView) findViewById( R.id.locator_one );
		locatorTwo = (ImageView) findViewById( R.id.locator_two );
		// The first dot starts selected to match the pager's first page.
		locatorOne.setImageResource( R.drawable.point_select );
		locatorTwo.setImageResource( R.drawable.point_normal );
		viewPager = (ViewPager) findViewById( R.id.viewPager );
		// Pages are inflated without a parent because the pager adapter attaches them itself.
		page1 = LayoutInflater.from( this ).inflate( R.layout.weigou_wallet_gridview1, null );
		page2 = LayoutInflater.from( this ).inflate( R.layout.weigou_wallet_gridview2, null );
		gridView1 = (GridView) page1.findViewById( R.id.gridview_1 );
		// Tags let onItemClick tell the grids apart, since both report to this activity.
		gridView1.setTag( 1 );
		gridView2 = (GridView) page2.findViewById( R.id.gridview_2 );
		gridView2.setTag( 2 );
		pages = new ArrayList<View>();
		gridAdapter1 = new WeiGouWalletGridAdapter1( this );
		gridAdapter2 = new WeiGouWalletGridAdapter2( this );
		gridView1.setAdapter( gridAdapter1 );
		gridView2.setAdapter( gridAdapter2 );
		gridView1.setOnItemClickListener( this );
		gridView2.setOnItemClickListener( this );
		// List order sets page order: page1 is shown first, page2 second.
		pages.add( page1 );
		pages.add( page2 );
		pagerAdapter = new EmojiconPagerAdapter( pages );
		viewPager.setAdapter( pagerAdapter );
		avatarView = (CircleImagView) findViewById( R.id.iv_avatar );
		billIcon = (ImageView) findViewById( R.id.iv_bill );
		walletIcon = (ImageView) findViewById( R.id.iv_wallet );
		scanLayout = (LinearLayout) findViewById( R.id.ll_scan );
		paymentLayout = (LinearLayout) findViewById( R.id.ll_payment );
		couponsLayout = (LinearLayout) findViewById( R.id.ll_coupons );
		bankCardLayout = (LinearLayout) findViewById( R.id.ll_bankcard );
		// Shows loading, empty and error placeholders, caches in memory and on disk, follows EXIF
		// rotation, and decodes as RGB_565, which uses half the memory per pixel of ARGB_8888.
		displayOptions = new DisplayImageOptions.Builder().showImageOnLoading( R.drawable.loading )
				.showImageForEmptyUri( R.drawable.ic_empty )
				.showImageOnFail( R.drawable.ic_error )
				.cacheInMemory( true )
				.cacheOnDisk( true )
				.considerExifParams( true )
				.bitmapConfig( Bitmap.Config.RGB_565 )
				.build();
	}

	@Override
	protected void initListener() {
		viewPager.setOnPageChangeListener( new WalletPageChangeListener( this ) );
		billIcon.setOnClickListener( this );
		walletIcon.setOnClickListener( this );
		scanLayout.setOnClickListener( this );
		paymentLayout.setOnClickListener( this );
		couponsLayout.setOnClickListener( this );
		bankCardLayout.setOnClickListener( this );
	}

	@Override
	protected void initEvent() {
		// An empty saved address makes the loader show the empty-address placeholder from
		// displayOptions.
		String photo = PreferenceUtil.getString( getApplicationContext(), PreferenceModel.PHOTO, "" );
		ImageLoader.getInstance()
				.displayImage(photo, avatarView, displayOptions );
	}

	@Override
	public void onClick( View v ) {
		switch (v.getId()) {
		default:
			break;
		}
	}

	@Override
	public void onItemClick( AdapterView<?> parent, View view, int position, long id ) {
		// The tag set in initData is unboxed to int; tag 1 takes the first grid's branch and any
		// other tag, here 2, the second.
		if ((int) parent.getTag() == 1) {
			switch (position) {
			default:
				break;
			}
		} else {
			switch (position) {
			default:
				break;
			}
		}
	}
}
