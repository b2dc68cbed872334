/*
 * Keeps decoded Bitmaps in memory, keyed by String, in one lazily created shared LruCache whose
 * budget is an eighth of the VM's maximum heap.
 */
package com.cz2030.coolchat.model;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

/*************
 * 图片内存缓存
 */
public class EaseImageCache {
    private static EaseImageCache imageCache = null;
    private LruCache<String, Bitmap> cache = null;
    
    private EaseImageCache(){
        cache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)){
            @Override
            protected int sizeOf (String key, Bitmap bitmap) {
                // Sizes entries in bytes, so the budget is in bytes too: with a 256 MB maximum
                // heap the limit is 32 MB, and a bitmap 500 rows high with 4000 row bytes counts
                // as 2,000,000.
                return bitmap.getRowBytes() * bitmap.getHeight();
            }

        };
    }
    
    /**
     * Being synchronized, concurrent first calls still create only one instance.
     */
    public static synchronized EaseImageCache getInstance(){
        if(imageCache == null){
            imageCache = new EaseImageCache();
        }
        
        return imageCache;
    }
    
    public Bitmap get(String key){
        return cache.get(key);
    }
    
    public Bitmap put(String key, Bitmap bitmap){
        return cache.put(key, bitmap);
    }
}
