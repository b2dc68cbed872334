/*
 * Receives a finished bitmap with its target view; the loaders in this package pass the image URL
 * as the only extra.
 */
package com.cz2030.coolchat.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

public interface ImageLoadCallback
{
	public void onImageLoaded(ImageView imageView, Bitmap imageBitmap, Object... args);
}
