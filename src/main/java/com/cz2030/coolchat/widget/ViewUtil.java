/*
 * Posts a runnable to a view: through ViewPoster on Jelly Bean and later, otherwise as a plain
 * post delayed by 16 ms.
 */
package com.cz2030.coolchat.widget;

import android.os.Build;
import android.view.View;

public class ViewUtil {
	public static void postCompat(View view, Runnable r) {
	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
	        ViewPoster.post(view, r);
	    } else {
	        view.postDelayed(r, 16);
	    }
	}	
}
