package com.cz2030.coolchat.widget.chat;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

/**
 * The floating window of a call that was made small. overlay is the one on screen, if any.
 */
public class CallOverlay {
	public static CallOverlay overlay;
	public static boolean showing;
	private final WindowManager windowManager;
	private final View view;

	public CallOverlay(Context context, View view) {
		this.windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		this.view = view;
	}

	public void dismiss() {
		if (showing) {
			windowManager.removeView(view);
			showing = false;
		}
		overlay = null;
	}
}
