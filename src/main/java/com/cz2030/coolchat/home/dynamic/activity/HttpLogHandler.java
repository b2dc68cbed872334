/*
 * Handler that only logs the outcome of an HTTP request for the friend-dynamic screen: what 0 logs
 * the whole message, what -1 logs a fixed failure line.
 */
package com.cz2030.coolchat.home.dynamic.activity;

import android.os.Handler;
import android.os.Message;

import com.cz2030.coolchat.util.Logger;

class HttpLogHandler extends Handler
{
    final FriendDynamicActivity activity;

    HttpLogHandler(FriendDynamicActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            case 0:
                // Message.toString() includes the what code and payload, so the full response
                // object ends up in the log.
                Logger.info("FriendDynamic", msg.toString());
                break;

            case -1:
                Logger.info("FriendDynamic", "HttpResponse Fail");
                break;
        }
    }
}
