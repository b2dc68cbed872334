/*
 * Caches the cover image, name and photo-count views of one album row for PhotoFolderAdapter.
 */
package com.cz2030.coolchat.home.dynamic.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 相册控件持有者
 *
 */
class PhotoFolderHolder {
	PhotoFolderHolder(PhotoFolderAdapter adapter) {
		this.adapter = adapter;
	}

	final PhotoFolderAdapter adapter;
	public ImageView folderIcon; // 相册文件图片
	public TextView folderName; // 相册文件名
	public TextView photoCount; // 相册文件包含图片数量
}
