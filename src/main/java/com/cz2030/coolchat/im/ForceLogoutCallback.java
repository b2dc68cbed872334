package com.cz2030.coolchat.im;

import android.os.Handler;
import android.os.Looper;

import com.cz2030.coolchat.common.CurrentActivityHolder;
import com.cz2030.coolchat.util.ImageUrlUtil;
import com.cz2030.coolchat.util.Logger;
import com.hyphenate.EMCallBack;

/**
 * 被迫下线（异地登录或帐号被移除）时的注销回调；在后台时下线提示由ChatSdkHelper显示，在前台时由当前界面显示
 */
class ForceLogoutCallback implements EMCallBack {
    final ChatSdkHelper helper;

    ForceLogoutCallback(ChatSdkHelper helper) {
        this.helper = helper;
    }

    /**
     * In the foreground the screen in front tells the user, with the reason ChatSdkHelper records once
     * logout has started: posted, so it is read after that.
     */
    @Override
    public void onSuccess() {
        Logger.debug("EMHelper", "force logout: onSuccess");
        if (ImageUrlUtil.isAppForeground(helper.context)) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    ImageUrlUtil.showLogoutDialog(CurrentActivityHolder.getInstance().getCurrentActivity(), ImageUrlUtil.logoutReason);
                }
            });
        }
    }

    @Override
    public void onError(int code, String error) {
        Logger.debug("EMHelper", "force logout: onError " + code + " " + error);
    }

    @Override
    public void onProgress(int progress, String status) {
    }
}
