/*
 * Shows downscaled bitmaps in ImageViews, decoding them off the calling thread and remembering
 * them per path in a map of soft references. display prefers the local path over the URL as the
 * cache key, serves a live cached bitmap at once, and otherwise blanks the view and starts a
 * ThumbLoadThread, which calls loadBitmap, stores the result with putCache and posts the callback
 * through handler. Because handler is made in the constructor, an instance needs a thread with a
 * Looper, and callbacks run on that thread.
 */
package com.cz2030.coolchat.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.HashMap;

public class AsyncImageLoader
{
	/**
	 * Keyed by the path display chose; soft references let the collector reclaim bitmaps, so a
	 * present key can still hold a cleared entry, which display treats as a miss.
	 */
	private HashMap<String, SoftReference<Bitmap>> bitmapCache;
	/** max side length of a thumbnail */
	private static final int MAX_LENGTH = 256;
	
	public Handler handler;
	public final String tag = getClass().getSimpleName();
	
	public AsyncImageLoader()
	{
		bitmapCache = new HashMap<String, SoftReference<Bitmap>>();
		handler = new Handler();
	}
	
	public Bitmap loadBitmap(String filePath) throws IOException  {
		Bitmap imageBitmap = null;
		// First Decode bitmap size without loading it in memory
		BufferedInputStream is = new BufferedInputStream(new FileInputStream(new File(filePath)));
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(is, null, opt);
		is.close();
		try {
	        final int REQUIRED_SIZE = MAX_LENGTH;
	        // Find the correct scale value. It should be the power of 2.
	        int width_tmp=opt.outWidth, height_tmp=opt.outHeight;
	        // Smallest shift that brings both sides to 256 or less: a 1000x600 image gives 500x300
	        // at shift 1 and 250x150 at shift 2, so inSampleSize becomes 4.
	        int scale=0;
	        while(true){
	            if(width_tmp>>scale <= REQUIRED_SIZE
	                && height_tmp>>scale <= REQUIRED_SIZE) {
	                break;
	          }
	            scale++;
	        }
	        // Then Decode bitmap with inSampleSize a power of 2
	        is = new BufferedInputStream(new FileInputStream(new File(filePath)));
	        opt.inSampleSize = (int)Math.pow(2.0, scale);
	        opt.inJustDecodeBounds = false;
	        imageBitmap = BitmapFactory.decodeStream(is, null, opt);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
	        if (is != null) {
	        	is.close();
	        }
		}
        return imageBitmap;
    }
	
	public void display(ImageView imageView, String localFilePath, String imageUrl, ImageLoadCallback imageLoadCallback) {
    	if( TextUtils.isEmpty(localFilePath) && 
    			TextUtils.isEmpty(imageUrl) ){
    		Logger.error(tag, "no paths pass in");
    		return;
    	}
    	boolean isLoadLocal = false;
    	String useImageUrl = null;
    	if(!TextUtils.isEmpty(localFilePath)){
    		isLoadLocal = true;
    		useImageUrl = localFilePath;
    	}else if( !TextUtils.isEmpty(imageUrl) ){
    		useImageUrl = imageUrl;
    	}else{
    		return;
    	}
	    Bitmap bitmap = null;
	    if(bitmapCache.containsKey(useImageUrl)){
	        bitmap = bitmapCache.get(useImageUrl).get();
	        if(bitmap != null){
	    		if(imageLoadCallback != null){
	    			imageLoadCallback.onImageLoaded(imageView, bitmap, imageUrl);
	    		}
	        	imageView.setImageBitmap(bitmap);
	    		Logger.debug(tag, "hit cache");
	        	return;
	        }
	    }
	    // On a miss the view stays blank until something sets it: the loader thread never touches
	    // the view, so only the callback can show the result.
	    imageView.setImageBitmap(null);
		Thread thumbThread = new ThumbLoadThread(this, isLoadLocal, localFilePath, imageUrl, 
				useImageUrl, imageLoadCallback, imageView);
		thumbThread.start();
	}
	
	public void putCache(String useImageUrl, Bitmap bitmap)
	{
		if(!TextUtils.isEmpty(useImageUrl) && bitmap != null){
			SoftReference<Bitmap> softBitmap = new SoftReference<Bitmap>(bitmap);
			bitmapCache.put(useImageUrl, softBitmap);
		}
	}
}
