/*
 * Handles the server's reply to a background-change post on the main thread. A success reply (what
 * 0, arg1 1) shows a toast, displays the new image in the activity's picture view and broadcasts
 * the change. Other arg1 values show the server's message, and what -1 shows a failure toast.
 */
package com.cz2030.coolchat.home.dynamic.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.util.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

class BackgroundSubmitHandler extends Handler {
    final BackgroundSelectActivity activity;

    BackgroundSubmitHandler(BackgroundSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // arg1 1 is success. Any other arg1 leaves the message text to ToastUtil.
                switch (msg.arg1) {
                    case 1:
                        ToastUtil.showToastById(activity,
                                R.string.submit_info_success);
                        // pendingUrl is set by an upload and wins over selectedUrl, which is set
                        // by a list pick. pendingUrl is cleared after use so that a later list
                        // pick is what gets shown.
                        if (activity.pendingUrl != null) {
                            ImageLoader.getInstance().displayImage(
                                    activity.pendingUrl,
                                    activity.myPictureView);
                            activity.pendingUrl = null;
                        } else {
                            if (activity.selectedUrl != null) {
                                ImageLoader.getInstance().displayImage(
                                        activity.selectedUrl,
                                        activity.myPictureView);
                            }
                        }
                        // The intent carries isChangedBackground. Receivers that check that extra,
                        // as DynamicUpdateReceiver does, refetch the background image.
                        Intent intent2 = new Intent(
                                "data.broadcast.action");
                        intent2.putExtra("isChangedBackground", true);
                        activity.sendBroadcast(intent2);
                        break;
                    default:
                        ToastUtil.showToastFromMessage(activity,
                                msg);
                        break;
                }
                break;
            // what -1 means the request itself failed. Any other what value is ignored.
            case -1:
                ToastUtil.showToastById(activity,
                        R.string.submit_info_fail);
                break;
        }
    }
}
