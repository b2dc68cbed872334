/*
 * Only logs replies. With arg1 1 it logs the body; with any other arg1 it logs the arg1 code
 * joined to the body by "--". Messages with a what other than 0 are not logged.
 */
package com.cz2030.coolchat.home.nearby.activity;

import android.os.Handler;
import android.os.Message;

import com.cz2030.coolchat.util.Logger;

class OtherInfoToastHandler extends Handler {
	final OtherInformationActivity activity;

	OtherInfoToastHandler(OtherInformationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
			case 0 :
				switch (message.arg1) {
					case 1 :
						Logger.warn(this.activity.logTag,
								message.obj.toString());
						break;
					default :
						Logger.warn(this.activity.logTag,
								message.arg1 + "--" + message.obj.toString());
				}
			default :
		}
	}
}
