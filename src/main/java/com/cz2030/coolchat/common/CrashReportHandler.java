/*
 * Logs the outcome of the crash report upload that CrashReporter starts. Messages arrive from
 * JsonResponseHandler through PostRequest: what is 0 on a parsed reply, with the server status
 * code in arg1, and -1 on a request failure.
 */
package com.cz2030.coolchat.common;

import android.os.Handler;
import android.os.Message;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.util.Logger;

class CrashReportHandler extends Handler {
    final CrashReporter owner;

    CrashReportHandler(CrashReporter coCreateCrash) {
        owner = coCreateCrash;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // Only status codes 1 and -1 are logged; any other code is dropped without output.
                switch (msg.arg1) {
                    case 1:
                        Logger.error(
                                CrashReporter.context.getString(R.string.app_tag),
                                "上报错误信息成功...");
                        break;
                    case -1:
                        Logger.error(
                                CrashReporter.context.getString(R.string.app_tag),
                                "上报错误信息失败...");
                        break;
                }
                break;
            case -1:
                Logger.error(
                        CrashReporter.context.getString(R.string.app_tag),
                        "上报错误信息失败......");
                break;
        }
    }
}
