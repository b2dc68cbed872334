/*
 * Building one sends a POST with the given parameters at once; the reply reaches the Handler
 * through a JsonResponseHandler.
 */
package com.cz2030.coolchat.http;

import android.os.Handler;

import com.loopj.android.http.RequestParams;

public class PostRequest extends BaseRequest {
    public JsonResponseHandler responseHandler;

	public PostRequest(String url,  RequestParams params, Handler handler) {
		super(url, params, handler);
        responseHandler = new JsonResponseHandler(handler);
		manager.post(url, params, responseHandler);
	}

}
