package com.cz2030.coolchat.util.video;

/**
 * 缩略图内存缓存的参数
 */
public class ImageCacheParams {
	/** In kilobytes. */
	int memCacheSize = 5 * 1024;

	/**
	 * Sizes the memory cache as a fraction of the VM's maximum heap, e.g. 0.25f for a quarter.
	 */
	public void setMemCacheSizePercent(float percent) {
		memCacheSize = Math.round(percent * Runtime.getRuntime().maxMemory() / 1024);
	}
}
