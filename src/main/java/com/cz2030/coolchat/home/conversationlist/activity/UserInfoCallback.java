/*
 * A Handler that reads message.obj's string form as a JSON object and copies its nickName field
 * into the view it was given.
 */
package com.cz2030.coolchat.home.conversationlist.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills in the remote user's nickname from a JSON reply. Only what == 0 is handled.
 */
class UserInfoCallback extends Handler {
    final VideoCallActivity activity;
    private TextView nickNameView;

    UserInfoCallback(VideoCallActivity activity, TextView nickNameView) {
        this.activity = activity;
        this.nickNameView = nickNameView;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == 0) {
            try {
                // A reply that is not JSON, or that lacks nickName, only prints a stack trace and
                // leaves the view unchanged.
                this.nickNameView.setText(new JSONObject(message.obj.toString()).getString("nickName"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
