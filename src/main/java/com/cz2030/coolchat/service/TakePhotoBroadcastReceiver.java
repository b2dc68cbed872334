/*
 * On any broadcast, gets the ImageManager singleton, initialises it with the receiving context and
 * then disables it; nothing from the intent is read.
 */
package com.cz2030.coolchat.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.cz2030.coolchat.util.ImageManager;

public class TakePhotoBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		ImageManager imageManager=ImageManager.getInstance();
		imageManager.init(context);
		imageManager.setEnabled(false);
		

		Log.i("zwx....", "TakePhotoBroacastReciever");

	}

}
