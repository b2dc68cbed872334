/*
 * Turns the outcome of a friend lookup, posted as a Message, into UI on AddFriendsActivity. what
 * -1 means the request failed, and what 0 carries a server status in arg1. For status 1 it also
 * carries the found user as JSON text in obj. Both handled what values dismiss the activity's
 * progressDialog, so that dialog must exist before any message arrives.
 */
package com.cz2030.coolchat.home.contactlist.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.util.ToastUtil;

class AddFriendsHandler extends Handler {
    final AddFriendsActivity addFriendsActivity;

    AddFriendsHandler(AddFriendsActivity friendsActivity) {
        this.addFriendsActivity = friendsActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case -1:
                ToastUtil.showToast(this.addFriendsActivity, this.addFriendsActivity.getString(R.string.fail_get_information));
                this.addFriendsActivity.progressDialog.dismiss();
                return;
            case 0:
                this.addFriendsActivity.progressDialog.dismiss();
                Log.i("dev...", "msg.arg1" + msg.arg1);
                if (msg.arg1 == 1) {
                    // obj is read through toString and parsed with fastjson. Only userId, nickName
                    // and photo are used, and fastjson returns null for any that are missing.
                    com.alibaba.fastjson.JSONObject userInfo = com.alibaba.fastjson.JSON.parseObject(msg.obj.toString());
                    String userId = userInfo.getString("userId");
                    String nickname = userInfo.getString("nickName");
                    String photo = userInfo.getString("photo");
                    Intent intent = new Intent(this.addFriendsActivity, SearchFriendInfo.class);
                    intent.putExtra("userid", userId);
                    intent.putExtra("nickname", nickname);
                    intent.putExtra("photo", photo);
                    // The result screen receives the three values as "userid", "nickname" and
                    // "photo" extras. This activity then finishes, so going back skips it.
                    this.addFriendsActivity.startActivity(intent);
                    this.addFriendsActivity.finish();
                    return;
                } else if (msg.arg1 == -1) {
                    ToastUtil.showToastFromMessage(this.addFriendsActivity, msg);
                    return;
                } else if (msg.arg1 == 2) {
                    ToastUtil.showToast(this.addFriendsActivity, this.addFriendsActivity.getString(R.string.had_not_landed));
                    return;
                } else {
                    return;
                }
            default:
                return;
        }
    }
}
