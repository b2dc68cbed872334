/*
 * Holds the URL, parameters and reply Handler shared by GetRequest and PostRequest; the subclasses
 * start their request from the constructor through manager.
 */
package com.cz2030.coolchat.http;

import android.os.Handler;

import com.loopj.android.http.RequestParams;

public abstract class BaseRequest {
    private String url;
    private RequestParams params;
    private Handler handler;
    /**
     * HttpManager's get and post are static, so calls made through this reference go to the one
     * shared client.
     */
    public static HttpManager manager = HttpManager.getInstance();

    public BaseRequest(String url, RequestParams params, Handler handler) {
        this.setUrl(url);
        this.setParams(params);
        this.setHandler(handler);
    }

    /**
     * Used by GetRequest; params stays null.
     */
    public BaseRequest(String url,Handler handler) {
        this.setUrl(url);
        this.setHandler(handler);
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setParams(RequestParams params) {
        this.params = params;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
