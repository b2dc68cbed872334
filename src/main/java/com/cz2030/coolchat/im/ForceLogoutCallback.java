package com.cz2030.coolchat.im;

import com.cz2030.coolchat.util.Logger;
import com.hyphenate.EMCallBack;

/**
 * 被迫下线（异地登录或帐号被移除）时的注销回调；下线提示由ChatSdkHelper显示
 */
class ForceLogoutCallback implements EMCallBack {
    final ChatSdkHelper helper;

    ForceLogoutCallback(ChatSdkHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onSuccess() {
        Logger.debug("EMHelper", "force logout: onSuccess");
    }

    @Override
    public void onError(int code, String error) {
        Logger.debug("EMHelper", "force logout: onError " + code + " " + error);
    }

    @Override
    public void onProgress(int progress, String status) {
    }
}
