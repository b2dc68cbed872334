/*
 * Handler that sets the owner label from a JSON reply. When what is 0, it reads the nickName field
 * from the text of msg.obj into ownerView.
 */
package com.cz2030.coolchat.home.contactlist.activity;

import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

class NickNameHandler extends Handler {
    final GroupsDetailActivity activity;

    NickNameHandler(GroupsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                try {
                    this.activity.ownerView.setText(new JSONObject(msg.obj.toString()).getString("nickName"));
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
            default:
                return;
        }
    }
}
