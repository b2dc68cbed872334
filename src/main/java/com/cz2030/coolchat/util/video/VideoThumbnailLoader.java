/*
 * Shows a video thumbnail in an ImageView without blocking the UI thread. loadImage tags the view
 * with the path and uses a cached drawable if there is one; otherwise it shows the loading bitmap
 * and starts a ThumbnailTask. The task waits while work is paused and gives up once exitTasksEarly
 * is set. It then decodes and crops the frame and caches it, but onPostExecute sets it only if the
 * view is still tagged with the same path. Tasks and the setters share pauseWorkLock, and the
 * cache exists only between addImageCache and closeCache.
 */
package com.cz2030.coolchat.util.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.support.v4.app.FragmentManager;
import android.support.v4.util.LruCache;
import android.widget.ImageView;

/**
 * Loads video thumbnails off the UI thread, scaled to imageSize, and keeps them in a memory
 * cache. An ImageView's tag holds the path it was last asked to show, so a recycled view never
 * gets a stale thumbnail.
 */
public class VideoThumbnailLoader {
	private final Context context;
	private final int imageSize;
	private Bitmap loadingBitmap;
	private LruCache<String, RecyclableDrawable> memoryCache;
	/**
	 * Read by background tasks without a lock; only pauseWork is guarded by pauseWorkLock.
	 */
	private boolean exitTasksEarly = false;
	private boolean pauseWork = false;
	private final Object pauseWorkLock = new Object();

	public VideoThumbnailLoader(Context context, int imageSize) {
		this.context = context;
		this.imageSize = imageSize;
	}

	public void setLoadingImage(int resId) {
		loadingBitmap = BitmapFactory.decodeResource(context.getResources(), resId);
	}

	/**
	 * The cache lives in this loader; the fragment manager of the caller's screen is not needed
	 * for it.
	 */
	public void addImageCache(FragmentManager fragmentManager, ImageCacheParams params) {
		memoryCache = new LruCache<String, RecyclableDrawable>(params.memCacheSize) {
			@Override
			protected int sizeOf(String key, RecyclableDrawable value) {
				// Entries are weighed in kilobytes, so params.memCacheSize is a kilobyte budget; a
				// 96x96 ARGB_8888 bitmap is 36864 bytes, weighing 36. The floor of 1 keeps bitmaps
				// under 1024 bytes from weighing 0.
				return Math.max(1, value.getBitmap().getByteCount() / 1024);
			}

			@Override
			protected void entryRemoved(boolean evicted, String key, RecyclableDrawable oldValue,
					RecyclableDrawable newValue) {
				// Runs on eviction, explicit removal and replacement alike, so a drawable is
				// marked uncached whenever it leaves the cache.
				oldValue.setCached(false);
			}
		};
	}

	/**
	 * data is the video file path.
	 */
	public void loadImage(Object data, ImageView imageView) {
		String path = String.valueOf(data);
		// The tag is set before anything else, so an older task still running for this recycled
		// view finds a different path and does not draw.
		imageView.setTag(path);
		// With no cache (before addImageCache or after closeCache) every call decodes again.
		RecyclableDrawable cached = memoryCache == null ? null : memoryCache.get(path);
		if (cached != null) {
			imageView.setImageDrawable(cached);
			return;
		}
		imageView.setImageBitmap(loadingBitmap);
		// The thread pool executor runs several thumbnails at once instead of one after another on
		// the serial executor.
		new ThumbnailTask(path, imageView).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	public void setPauseWork(boolean pauseWork) {
		synchronized (pauseWorkLock) {
			this.pauseWork = pauseWork;
			if (!pauseWork) {
				// Only resuming wakes waiting tasks; each rechecks pauseWork in its loop.
				pauseWorkLock.notifyAll();
			}
		}
	}

	public void setExitTasksEarly(boolean exitTasksEarly) {
		this.exitTasksEarly = exitTasksEarly;
		// Unpausing wakes any waiting tasks so they reach the exitTasksEarly check and return
		// null.
		setPauseWork(false);
	}

	public void clearCache() {
		if (memoryCache != null) {
			memoryCache.evictAll();
		}
	}

	/**
	 * Empties the cache and stops using it; later loads decode again.
	 */
	public void closeCache() {
		clearCache();
		// Running tasks copy this field before use, so they see null and skip the put.
		memoryCache = null;
	}

	private class ThumbnailTask extends AsyncTask<Void, Void, RecyclableDrawable> {
		private final String path;
		private final ImageView imageView;

		ThumbnailTask(String path, ImageView imageView) {
			this.path = path;
			this.imageView = imageView;
		}

		@Override
		protected RecyclableDrawable doInBackground(Void... params) {
			synchronized (pauseWorkLock) {
				while (pauseWork && !isCancelled()) {
					try {
						pauseWorkLock.wait();
					} catch (InterruptedException e) {
						// An interrupt ends the task with no drawable, so the loading image stays.
						return null;
					}
				}
			}
			if (exitTasksEarly || isCancelled()) {
				return null;
			}
			// Null for an unreadable video; the view then keeps the loading bitmap.
			Bitmap thumbnail = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
			if (thumbnail == null) {
				return null;
			}
			// extractThumbnail center-crops to an imageSize square; OPTIONS_RECYCLE_INPUT frees
			// the uncropped frame.
			RecyclableDrawable drawable = new RecyclableDrawable(context.getResources(),
					ThumbnailUtils.extractThumbnail(thumbnail, imageSize, imageSize, ThumbnailUtils.OPTIONS_RECYCLE_INPUT));
			// A local copy, so a closeCache between the null check and the put cannot make the put
			// fail.
			LruCache<String, RecyclableDrawable> cache = memoryCache;
			if (cache != null) {
				drawable.setCached(true);
				cache.put(path, drawable);
			}
			return drawable;
		}

		@Override
		protected void onPostExecute(RecyclableDrawable drawable) {
			// The tag check drops results for views that were reused for another path meanwhile.
			if (drawable != null && !exitTasksEarly && path.equals(imageView.getTag())) {
				imageView.setImageDrawable(drawable);
			}
		}
	}
}
