/*
 * Handler that, on a message with what 0, puts the message object's trimmed text into the
 * activity's today-views text view and ignores other codes.
 */
package com.cz2030.coolchat.home.dynamic.activity;

import android.os.Handler;
import android.os.Message;

class ContentTextHandler extends Handler
{
    final FriendDynamicActivity activity;

    ContentTextHandler(FriendDynamicActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            case 0:
                // msg.obj must be non-null for what 0, because toString() is called on it
                // directly.
                activity.todayViewsView.setText(msg.obj.toString().trim());
                break;
        }
    }
}
