/*
 * Turns text HTTP replies into Messages for the caller's Handler. A reply that parses sends what
 * 0, with the server status in arg1, its description in the data Bundle and its payload in obj. A
 * failed request sends what -1 with the Throwable in obj. A -101 status instead logs the chat user
 * out and restarts at the login screen.
 */
package com.cz2030.coolchat.http;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.cz2030.coolchat.AppApplication;
import com.cz2030.coolchat.im.ChatSdkHelper;
import com.cz2030.coolchat.model.JsonResponseModel;
import com.cz2030.coolchat.model.PreferenceModel;
import com.cz2030.coolchat.util.Logger;
import com.cz2030.coolchat.util.ToastUtil;
import com.cz2030.coolchat.welcome.activity.LoginOrRegisterActivity;
import com.hyphenate.EMCallBack;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

public class JsonResponseHandler extends TextHttpResponseHandler {
    private Handler handler;
    public static String TAG = "HttpResponse";
    public JsonResponseHandler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String content) {
        Logger.verbose(TAG,
                "返回码："+statusCode+"  响应内容:" + content);
        Message message = Message.obtain();
        message.what = 0;
        // fastjson maps the body text onto JsonResponseModel. If that yields null, the reply goes
        // to onFailure, so the Handler sees what -1 rather than a message with no status.
        JsonResponseModel bean = JSON.parseObject(content, JsonResponseModel.class);
        if (bean == null) {
            onFailure(statusCode, headers, content, new IllegalStateException("Empty response body"));
            return;
        }
        message.arg1 = bean.getStatusCode();
        Bundle data = new Bundle();
        data.putString(PreferenceModel.STATUSDES, bean.getStatusDescription());
        message.setData(data);
        message.obj = bean.getDataObject();
        // -101: login has expired
        if (bean.getStatusCode() == -101) {
        	// On -101 the handler gets no message at all. The callbacks are empty, so the result
        	// of logout is never acted on.
        	ChatSdkHelper.getInstance().logout(false, new EMCallBack() {
				
				@Override
				public void onSuccess() {
				}
				
				@Override
				public void onProgress(int progress, String status) {
				}
				
				@Override
				public void onError(int code, String message) {
				}
			});
            Intent intent = new Intent(AppApplication.getInstance(), LoginOrRegisterActivity.class);
            // NEW_TASK is needed to start an activity from the application context, and CLEAR_TASK
            // removes the existing activities so the user cannot go back into them.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            AppApplication.getInstance().startActivity(intent);
            ToastUtil.showToast(AppApplication.getInstance(), "登陆验证过期，请重新登陆！");
        }else{
            handler.sendMessage(message);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String content, Throwable error) {
        Logger.verbose(TAG,
                "返回码："+statusCode+"  响应内容:" + content + "  错误信息:"
                        + error);
        Message message = Message.obtain();
        message.what = -1;
        message.obj = error;
        // The message carries no status in arg1 and no data Bundle, so receivers must check what
        // before reading those.
        handler.sendMessage(message);
    }
}
