/*
 * Handles events from the row's SlideBrowsePicAdapterView. On each removal event it drops the
 * first thumbnail URL from the list that getView also passed to the SlideImageAdapter. When the
 * adapter then reports no items, it rebuilds the list from the original addresses and re-attaches
 * the adapter, which starts the sequence over. A click opens the full-size viewer with the
 * original URLs.
 */
package com.cz2030.coolchat.home.dynamic.adapter;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.widget.ImageBrowseListener;

import java.util.ArrayList;

class PictureSlideListener implements ImageBrowseListener
{

	final FriendDynamicAdapter adapter;
	private final ArrayList imageUrls;
	private final SlideImageAdapter imageAdapter;
	private final String images[];
	private final DynamicViewHolder holder;
	private final ArrayList rawImages;
	private final String userNickName;
	private final String userId;

	PictureSlideListener(FriendDynamicAdapter friendDynamicAdapter, ArrayList imageUrls2, SlideImageAdapter imageAdapter, String[] images,
			DynamicViewHolder holder, ArrayList rawImages, String userNickName, String userId)
	{
		adapter = friendDynamicAdapter;
		this.imageUrls = imageUrls2;
		this.imageAdapter = imageAdapter;
		this.images = images;
		this.holder = holder;
		this.rawImages = rawImages;
		this.userNickName = userNickName;
		this.userId = userId;
	}

	@Override
	public void onImageRemoved()
	{
		// The list must be non-empty here, since remove(0) throws on an empty list.
		imageUrls.remove(0);//删除第一张图片
		imageAdapter.notifyDataSetChanged();
		if (imageAdapter.getCount() == 0) {
			// Uses the same thumbnail rule as getView: "s-" before the file name for addresses
			// containing "data", and "/200" appended otherwise.
			for (int i = 0; i < images.length; i++) {
				if (images[i].contains("data")){
					int position = images[i].lastIndexOf("/");//最后一个"/"的位置
					String headImageUrl = images[i].substring(0, position+1);
					String imageUrl = images[i].substring(position+1, images[i].length());
					
					imageUrls.add(headImageUrl+"s-"+imageUrl);
				}
				else{
					imageUrls.add(images[i]+"/200");
				}
			}
		
			holder.picturePager.setAdapter(imageAdapter);//再设置 adapter 给轮播view
			if (imageAdapter.getCount() == 1) {
				holder.pictureLayout.setBackgroundColor(0);//改变布局的背景色
			} else {
				holder.pictureLayout.setBackgroundResource(R.drawable.background);//改变布局的背景色
			}
			
		}else{
			// With items still left, only the single-picture case changes the background.
			if (imageAdapter.getCount() == 1) {
				holder.pictureLayout.setBackgroundColor(0);//改变布局的背景色
			}
		}

	}

	@Override
	public void onImageClicked(int position, Object obj)
	{
		// Passes rawImages, not the thumbnails, so the viewer shows the full-size pictures.
		adapter.openImagePager(position,rawImages,userNickName,userId);//点击图片显示大图
	}
}
