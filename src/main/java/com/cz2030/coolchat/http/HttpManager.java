package com.cz2030.coolchat.http;

import android.content.Context;

import com.cz2030.coolchat.util.Logger;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.ResponseHandlerInterface;
import com.loopj.android.http.TextHttpResponseHandler;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

/**
 * Shared by every request in the app. Only the most recent get or post is tracked in
 * currentRequest, so cancelRequest stops that one and no earlier one still running.
 */
public class HttpManager {

    public static AsyncHttpClient client = new AsyncHttpClient() {
        // Each request keeps its connection in a context of its own over the client's shared one:
        // requests running at once no longer read one another's (possibly released) connection.
        @Override
        protected AsyncHttpRequest newAsyncHttpRequest(DefaultHttpClient client, HttpContext httpContext,
                HttpUriRequest uriRequest, String contentType, ResponseHandlerInterface responseHandler, Context context) {
            return super.newAsyncHttpRequest(client, new BasicHttpContext(httpContext), uriRequest, contentType,
                    responseHandler, context);
        }
    };

    static {
        // Runs once, when the class loads, before any request can be sent.
        client.setTimeout(60000);
    }

    public static AsyncHttpClient getClient() {
        return client;
    }

    /**
     * Overwritten by each get and post.
     */
    public static RequestHandle currentRequest;

    /**
     * GET方式请求
     *
     * @param url             网址
     * @param responseHandler 回调处理
     */
    public static void get(String url, final AsyncHttpResponseHandler responseHandler) {
        Logger.verbose(JsonResponseHandler.TAG,
                "网址：" + url);
        currentRequest = client.get(url, responseHandler);

    }

    /**
     * POST方式请求
     *
     * @param url             网址
     * @param params          请求参数
     * @param responseHandler 回调处理
     */
    public static void post(String url, RequestParams params, final TextHttpResponseHandler responseHandler) {
        Logger.verbose(JsonResponseHandler.TAG,
                "网址：" + url);
        currentRequest = client.post(url, params, responseHandler);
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
        // A finished request is left alone: aborting it shut down the pooled connection a later request was using.
        if(currentRequest != null && !currentRequest.isFinished())
            currentRequest.cancel(true);
    }
}
