package com.cz2030.coolchat.widget;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

/**
 * Posts to the next animation frame (Jelly Bean and later).
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
class ViewPoster {
	static void post(View view, Runnable r) {
		view.postOnAnimation(r);
	}
}
