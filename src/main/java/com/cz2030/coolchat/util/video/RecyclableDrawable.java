/*
 * Wraps a bitmap in a drawable that keeps two reference counts, one for caches holding it and one
 * for views showing it, and recycles the bitmap once both are used up. Each setCached or
 * setDisplayed call changes one count under the object's lock and then runs the recycle check.
 * Callers therefore need to pair every true call with a later false call.
 */
package com.cz2030.coolchat.util.video;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;

/**
 * 可有维护自身回收状态的{@link BitmapDrawable}，对于内存中无缓存和不被引用的，能进行自我回收。
 */
public class RecyclableDrawable extends BitmapDrawable {

	private int cacheRefCount = 0; // 考虑多线程，使用synchronized关键词
	private int displayRefCount = 0;

	/**
	 * Stays false until the first setDisplayed(true), so a bitmap that is only cached and then
	 * released from the cache is never recycled here.
	 */
	private boolean hasBeenDisplayed;

	public RecyclableDrawable(Resources res, Bitmap bitmap) {
		super(res, bitmap);
	}

	
	private synchronized void recycleIfUnused() {
		// All four conditions must hold: for example, a cache count of 0 with a display count of 1
		// keeps the bitmap alive.
		if (cacheRefCount <= 0 && displayRefCount <= 0 && hasBeenDisplayed && hasValidBitmap()) {
			Log.d("CountingBitmapDrawable", "No longer being used or cached so recycling. " + toString());
			getBitmap().recycle();
		}
	}


	private synchronized boolean hasValidBitmap() {
		Bitmap bitmap = getBitmap();
		return bitmap != null && !bitmap.isRecycled();
	}

	/**
	 * 控制图片显示状态，是否回收的标志
	 */
	public void setDisplayed(boolean displayed) {
		synchronized (this) {
			if (displayed) {
				displayRefCount++;
				hasBeenDisplayed = true;
			} else {
				displayRefCount--;
			}
		}

		recycleIfUnused();
	}

	
	/**
	 * 加载到内存中缓存的标志
	 */
	public void setCached(boolean cached) {
		synchronized (this) {
			if (cached) {
				cacheRefCount++;
			} else {
				cacheRefCount--;
			}
		}

		recycleIfUnused();
	}
}
