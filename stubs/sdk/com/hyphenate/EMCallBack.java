// Stand-in for the IM SDK's callback of an asynchronous operation (login, logout, download).
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
