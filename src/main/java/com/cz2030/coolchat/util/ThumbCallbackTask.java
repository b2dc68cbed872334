/*
 * Runs on the loader's handler thread after a background decode, passing the bitmap read from the
 * loader thread's thumb field at run time, together with the original URL, to the callback.
 */
package com.cz2030.coolchat.util;

import android.widget.ImageView;

class ThumbCallbackTask implements Runnable
{
	final ThumbLoadThread loader;
	private final ImageLoadCallback callback;
	private final ImageView view;
	private final String url;

	ThumbCallbackTask(ThumbLoadThread loader, ImageLoadCallback callback, ImageView view, String url){
		this.loader = loader;
		this.callback = callback;
		this.view = view;
		this.url = url;
	}
	
	@Override
	public void run(){
		this.callback.onImageLoaded(this.view, loader.thumb, url);
	}
}
