/*
 * Receives the outcome of saving the current location for the nearby people screen. A what of -1
 * logs a failure and shows the message's toast, a what of 0 only logs success, and other codes are
 * ignored.
 */
package com.cz2030.coolchat.home.nearby.activity;

import android.os.Handler;
import android.os.Message;

import com.cz2030.coolchat.util.Logger;
import com.cz2030.coolchat.util.ToastUtil;

class NearLocationHandler extends Handler {
    final NearPersonActivity activity;

    /**
	 * 构造方法
	 * 
	 * @param activity 必须为{@link NearPersonActivity}的子类
	 */
	NearLocationHandler(final NearPersonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case -1:
                Logger.debug("NearPersonActivity",
                        "LocationHandler fail, please check it!!");
                // The toast text is taken from the message itself through ToastUtil.
                ToastUtil.showToastFromMessage(activity, msg);
                break;
            case 0:
                Logger.debug("NearPersonActivity", "LocationHandler success!!");
                break;
            default:
                break;
        }
    } // end handleMessage
}
