/*
 * Process-wide crash hook. On an uncaught exception it turns the stack trace into text, tags it
 * with the user id and number read from preferences, logs it and starts a POST carrying both
 * fields. It then hands the exception to the previous default handler or kills the process. The
 * upload result comes back later through CrashReportHandler.
 */
package com.cz2030.coolchat.common;

import android.content.Context;
import android.os.Handler;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.http.PostRequest;
import com.cz2030.coolchat.model.PreferenceModel;
import com.cz2030.coolchat.util.Logger;
import com.cz2030.coolchat.util.PreferenceUtil;
import com.loopj.android.http.RequestParams;

import java.io.PrintWriter;
import java.io.StringWriter;

public class CrashReporter implements Thread.UncaughtExceptionHandler {
    private Handler handler;
    private Thread.UncaughtExceptionHandler defaultHandler;
    static Context context;
    private static CrashReporter instance;

    private CrashReporter() {
        handler = new CrashReportHandler(this);
        // Captured when the singleton is built, so it is the handler that was in place before this
        // one.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    public synchronized static CrashReporter getInstance(Context mContext) {
        if (instance == null) {
            instance = new CrashReporter();
            // Only the context from the first call is kept; later calls return the same instance
            // and ignore their argument.
            context = mContext;
        }
        return instance;
    }

    private RequestParams buildParams(String userId, String errorMsg) {
        RequestParams params = new RequestParams();
        params.put("UserId", userId);
        params.put("ErrorMsg", errorMsg);
        return params;
    }

    @Override
    public void uncaughtException(Thread arg0, Throwable exception) {
        StringWriter sw = new StringWriter();
        exception.printStackTrace(new PrintWriter(sw));
        String userId = PreferenceUtil.getString(context,
                PreferenceModel.USERID, "未知用户ID");
        String number = PreferenceUtil.getString(context,
                PreferenceModel.NUMBER, "未知用户");
        RequestParams params = buildParams(userId, "來自 " + number + " 的錯誤信息報告：\t"
                + sw.toString());
        Logger.error(
                context.getString(R.string.app_tag),
                sw.toString());
        new PostRequest("https://api-v2.messaging.example/User/AddMicError", params, handler);
        // Skipping the previous handler when it is this object stops the method from calling
        // itself in a loop.
        if (defaultHandler != null && defaultHandler != this) {
            defaultHandler.uncaughtException(arg0, exception);
        } else {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }
}
