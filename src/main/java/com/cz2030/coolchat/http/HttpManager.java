package com.cz2030.coolchat.http;

import com.cz2030.coolchat.util.Logger;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.ab;
import com.loopj.android.http.g;
import com.loopj.android.http.s;
import com.loopj.android.http.t;

/**
 * Shared by every request in the app. Only the most recent get or post is tracked in
 * currentRequest, so cancelRequest stops that one and no earlier one still running.
 */
public class HttpManager {

    public static AsyncHttpClient client = new AsyncHttpClient();

    static {
        // Runs once, when the class loads, before any request can be sent.
        client.a(60000);
    }

    public static AsyncHttpClient getClient() {
        return client;
    }

    /**
     * Overwritten by each get and post.
     */
    public static s currentRequest;

    /**
     * GET方式请求
     *
     * @param url             网址
     * @param responseHandler 回调处理
     */
    public static void get(String url, final g responseHandler) {
        Logger.verbose(JsonResponseHandler.TAG,
                "网址：" + url);
        currentRequest = client.a(url, responseHandler);

    }

    /**
     * POST方式请求
     *
     * @param url             网址
     * @param params          请求参数
     * @param responseHandler 回调处理
     */
    public static void post(String url, t params, final ab responseHandler) {
        Logger.verbose(JsonResponseHandler.TAG,
                "网址：" + url);
        currentRequest = client.a(url, params, responseHandler);
    }


    /**
     * Every request method is static, so this instance holds no state of its own.
     */
    public static HttpManager instance;

    public static HttpManager getInstance() {
        if (instance == null) {
            instance = new HttpManager();
        }
        return instance;
    }

    public static void cancelRequest()
    {
        if(currentRequest != null)
            currentRequest.cancel(true);
    }
}
