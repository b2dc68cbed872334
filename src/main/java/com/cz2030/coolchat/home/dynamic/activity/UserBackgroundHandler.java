/*
 * Applies the server's reply about the user's current space background to
 * BackgroundSelectActivity. For what 0 with arg1 1, it parses the JSON body and shows spaceImg in
 * the picture view. For image-server URLs it also stores the part after the host as the activity's
 * fileId. arg1 -2 shows the server message, and what -1 shows a load-failure toast.
 */
package com.cz2030.coolchat.home.dynamic.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.cz2030.coolchat.AppApplication;
import com.cz2030.coolchat.R;
import com.cz2030.coolchat.util.Logger;
import com.cz2030.coolchat.util.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Handles the reply that reports the current background image.
 */
class UserBackgroundHandler extends Handler {
    final BackgroundSelectActivity activity;

    UserBackgroundHandler(BackgroundSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // The loading dialog is dismissed on both the success path and the failure path.
                activity.loadingDialog.dismiss();
                // For what 0, msg.obj must be non-null, because toString is called before arg1 is
                // examined.
                String result = msg.obj.toString();
                switch (msg.arg1) {
                    case 1:
                        // The body is parsed only in the success branch, so failure replies need
                        // not be JSON.
                        com.alibaba.fastjson.JSONObject obj = com.alibaba.fastjson.JSON.parseObject(result);
                        String url = obj.getString("spaceImg");
                        // With an empty url the view and fileId keep their previous values.
                        if (!TextUtils.isEmpty(url)) {
                            ImageLoader.getInstance().displayImage(url,
                                    activity.myPictureView, AppApplication.createAvatarOptions());
                            if (url.contains("http://images.cdn.example")) {
                                activity.fileId = url
                                        .replace(
                                                "http://images.cdn.example/",
                                                "");
                                Logger.info(
                                        "BackgroundSelectActivity",
                                        "fileId="
                                                + activity.fileId);
                            }
                        }
                        break;
                    // arg1 values other than 1 and -2 are ignored.
                    case -2:
                        ToastUtil.showToastFromMessage(
                                activity, msg);
                        break;
                }
                break;
            case -1:
                activity.loadingDialog.dismiss();
                ToastUtil.showToastById(activity,
                        R.string.load_fail);
                break;
            default:
                break;
        }
    }
}
