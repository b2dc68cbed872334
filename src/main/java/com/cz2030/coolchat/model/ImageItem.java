/*
 * Holds one gallery picture's public id and paths plus an optional decoded Bitmap.
 */
package com.cz2030.coolchat.model;

import android.graphics.Bitmap;

/**
 * 本地相册中的一张图片；imageId 是媒体库中的数字 id
 */
public class ImageItem {
	public String imageId;
	public String imagePath;
	public String thumbnailPath;
	private String imageName;
	/**
	 * Stays null until setBitmap is called; the class never decodes or recycles the Bitmap itself.
	 */
	private Bitmap bitmap;

	public String getImageId() {
		return imageId;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public void setImageName(String imageName) {
		this.imageName = imageName;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
}
