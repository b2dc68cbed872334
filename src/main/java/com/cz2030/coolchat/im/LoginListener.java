/*
 * Callback contract for login results, which LoginCallback forwards from the SDK.
 */
package com.cz2030.coolchat.im;

public interface LoginListener {
    void onSuccess();

    void onProgress(int progress, String status);

    void onError(int code, String message);
}
