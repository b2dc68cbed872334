/*
 * Writes the text of a successful reply (what 0, arg1 1) into visitCountView and logs it. Every
 * other message is ignored.
 */
package com.cz2030.coolchat.home.nearby.activity;

import android.os.Handler;
import android.os.Message;

import com.cz2030.coolchat.util.Logger;

class OtherInfoTextHandler extends Handler {
	final OtherInformationActivity activity;

	OtherInfoTextHandler(OtherInformationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
			case 0 :
				switch (message.arg1) {
					case 1 :
						this.activity.visitCountView
								.setText(message.obj.toString());
						Logger.info(this.activity.logTag,
								message.obj.toString());
					default :
				}
			default :
		}
	}
}
