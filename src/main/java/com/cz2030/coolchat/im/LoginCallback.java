/*
 * Wraps a caller's LoginListener for EMClient.login. Errors and progress pass straight through. On
 * success, groups and conversations are loaded through the helper before the caller hears of it. A
 * null listener is allowed and just skips forwarding.
 */
package com.cz2030.coolchat.im;

import com.hyphenate.EMCallBack;

/**
 * login callback
 */
class LoginCallback implements EMCallBack {
    private final LoginListener callback;

    final ChatSdkHelper helper;

    LoginCallback(ChatSdkHelper helper, LoginListener callback) {
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public void onError(int code, String message) {
        if (callback != null) {
            callback.onError(code, message);
        }
    }

    @Override
    public void onProgress(int progress, String status) {
        if (callback != null) {
            callback.onProgress(progress, status);
        }
    }

    @Override
    public void onSuccess() {

        // Runs before callback.onSuccess, so the caller finds the data already loaded.
        helper.loadAllData();

        if (callback != null) {
            callback.onSuccess();
        }
    }


}
