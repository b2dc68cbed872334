/*
 * Does the background half of AsyncImageLoader.display for one view: decodes a bitmap, caches it
 * under the chosen key and, if a callback was given, posts a ThumbCallbackTask to the owner's
 * handler. A local file is decoded at full size; when that fails, or no local path was given,
 * imageUrl goes through loadBitmap, which opens it as a file path and downsamples it.
 */
package com.cz2030.coolchat.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.cz2030.coolchat.home.dynamic.activity.PublishShuoShuoActivity;

class ThumbLoadThread extends Thread
{
	Bitmap thumb;
	final AsyncImageLoader owner;
	private final boolean isLoadLocal;
	private final String localFilePath;
	private final String imageUrl;
	private final String useImageUrl;
	private final ImageLoadCallback imageLoadCallback;
	private final ImageView imageView;

	ThumbLoadThread(AsyncImageLoader owner, boolean isLoadLocal, 
			String localFilePath, String imageUrl, String useImageUrl, 
			ImageLoadCallback imageLoadCallback, ImageView imageView)
	{
		super();
		this.owner = owner;
		this.isLoadLocal = isLoadLocal;
		this.localFilePath = localFilePath;
		this.imageUrl = imageUrl;
		this.useImageUrl = useImageUrl;
		this.imageLoadCallback = imageLoadCallback;
		this.imageView = imageView;
	}

	@Override
	public void run() {
		try{
			if(isLoadLocal){
				thumb = BitmapFactory.decodeFile(this.localFilePath);
				if(thumb == null){
					thumb = owner.loadBitmap(this.imageUrl);
				}
			}else{
				thumb = owner.loadBitmap(this.imageUrl);
			}
		}catch (Exception ex) {
			ex.printStackTrace();
		}
		if(thumb == null){
			// When every decode fails, the static addPicBitmap of PublishShuoShuoActivity is used
			// and cached under the key too, so later displays hit the cache instead of retrying.
			thumb = PublishShuoShuoActivity.addPicBitmap;
		}
		Logger.error(owner.tag, "-----thumb-----" + thumb);
		owner.putCache(useImageUrl, thumb);
		if(imageLoadCallback != null){
        	owner.handler.post(new ThumbCallbackTask(this, imageLoadCallback, imageView, imageUrl));
		}
	}
}
