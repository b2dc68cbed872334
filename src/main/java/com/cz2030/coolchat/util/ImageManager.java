/*
 * getInstance lazily creates one shared instance under the class lock. init stores the application
 * context rather than the caller's, and setEnabled overwrites a flag that starts true.
 */
package com.cz2030.coolchat.util;

import android.content.Context;

/**
 * Process-wide image switch, set up from the camera broadcast.
 */
public class ImageManager {
	private static ImageManager instance;
	private Context context;
	private boolean enabled = true;

	public static synchronized ImageManager getInstance() {
		if (instance == null) {
			instance = new ImageManager();
		}
		return instance;
	}

	public void init(Context context) {
		this.context = context.getApplicationContext();
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
}
