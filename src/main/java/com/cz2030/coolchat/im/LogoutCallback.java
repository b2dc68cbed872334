/*
 * Wraps EMClient.logout's callback so that sync state is reset on both error and success before
 * the caller's optional callback is told. A failed logout therefore still clears the synced flags
 * and releases the chat database manager, and progress passes through unchanged.
 */
package com.cz2030.coolchat.im;

import com.cz2030.coolchat.util.Logger;
import com.hyphenate.EMCallBack;

/**
 * logout callback
 */
class LogoutCallback implements EMCallBack {
    private final EMCallBack callback;
    final ChatSdkHelper helper;

    LogoutCallback(ChatSdkHelper helper, EMCallBack callback) {
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public void onError(int code, String message) {
        Logger.debug("EMHelper", "logout: onSuccess");
        helper.resetSyncState();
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
        Logger.debug("EMHelper", "logout: onSuccess");
        helper.resetSyncState();
        if (callback != null) {
            callback.onSuccess();
        }
    }


}
