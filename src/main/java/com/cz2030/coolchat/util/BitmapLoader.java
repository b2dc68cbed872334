/*
 * Decodes an image file downsampled by a power of two so that neither side goes much past 1000
 * pixels, reading the file twice, once for its bounds only and once for the pixels; it also holds
 * static state shared across the process.
 */
package com.cz2030.coolchat.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.cz2030.coolchat.model.ImageItem;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

public class BitmapLoader {

	/**
	 * Public mutable statics read and written elsewhere with no locking; nothing in this class
	 * uses them.
	 */
	public static int sampleCount = 0;
	public static ArrayList<ImageItem> selectedImages = new ArrayList<ImageItem>();

	public static Bitmap decodeSampledBitmap(String filePath) throws IOException  {

        // First Decode bitmap size without loading it in memory
        BufferedInputStream is = new BufferedInputStream(new FileInputStream(new File(filePath)));
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(is, null, opt);
        is.close();

        final int REQUIRED_SIZE = 1000;
        // Find the correct scale value. It should be the power of 2.
        int width_tmp=opt.outWidth, height_tmp=opt.outHeight;
        // For a 3000x2000 image, shift 1 leaves 1500 wide, still too large, while shift 2 gives
        // 750x500, so inSampleSize is 4.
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
        Bitmap imageBitmap = BitmapFactory.decodeStream(is, null, opt);
        is.close();
        return imageBitmap;
    }

}
