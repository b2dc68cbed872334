/*
 * Fills the header views of FriendDynamicActivity from a user-info reply on the main thread. On
 * success (what 0, arg1 1) it parses msg.obj as a JSON object with fastjson and sets the level,
 * nickname, signature, sex icon and avatar. A JSON parse error is printed and the header is left
 * partly filled. Other arg1 values toast the server message, and what -1 toasts get_info_failed.
 */
package com.cz2030.coolchat.home.dynamic.activity;

import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSONException;
import com.cz2030.coolchat.AppApplication;
import com.cz2030.coolchat.R;
import com.cz2030.coolchat.util.ImageUrlUtil;
import com.cz2030.coolchat.util.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

class FriendInfoHandler extends Handler {

    final FriendDynamicActivity activity;

    FriendInfoHandler(FriendDynamicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                switch (msg.arg1) {
                    case 1:
                        try {
                            com.alibaba.fastjson.JSONObject obj = com.alibaba.fastjson.JSON
                                        .parseObject(msg.obj.toString());
                            activity.levelView.setText(obj.getString("vipLevelStr"));
                            activity.nicknameView.setText(obj.getString("nickName"));
                            // The signature is read from the sdf key and shown between curly
                            // quotes.
                            activity.signatureView.setText("“ " + obj.getString("sdf")
                                        + " ”");
                            // getIntValue gives 0 when sex is absent. Only 1 and 2 set an icon, so
                            // any other value keeps whatever sexView already showed.
                            int sex = obj.getIntValue("sex");
                            if (sex == 1) {
                                activity.sexView.setImageDrawable(activity.boyIcon);
                            } else {
                                if (sex == 2) {
                                    activity.sexView.setImageDrawable(activity.girlIcon);
                                }
                            }
                            AppApplication.getInstance();
                            // The photo URL goes through getSizedUrl with 100 and is shown with
                            // the shared avatar display options.
                            ImageLoader
                                        .getInstance().displayImage(
                                                ImageUrlUtil.getSizedUrl(obj.getString("photo"),
                                                        100), activity.avatarView, AppApplication
                                                        .createAvatarOptions());
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                        break;
                    default:
                        ToastUtil.showToastFromMessage(activity.getApplicationContext(), msg);
                        break;
                }
                break;
            case -1:
                // A NullPointerException from the toast is printed and swallowed, so the handler
                // itself never throws here.
                try {
                    ToastUtil.showToastById(activity.getApplicationContext(), R.string.get_info_failed);
                } catch (NullPointerException e1) {
                    e1.printStackTrace();
                }
                break;
            default:
                break;
        }
    }
}
