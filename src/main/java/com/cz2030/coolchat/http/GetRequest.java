/*
 * Building one sends a GET at once; the reply reaches the given Handler through a
 * JsonResponseHandler.
 */
package com.cz2030.coolchat.http;

import android.os.Handler;

public class GetRequest extends BaseRequest {
	public JsonResponseHandler responseHandler;

	public GetRequest(String url, Handler handler) {
		super(url,handler);
        responseHandler = new JsonResponseHandler(handler);
	    manager.get(url,responseHandler);
	}

}
