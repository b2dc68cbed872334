/*
 * Handles the reply to a user-info request from the image detail screen. On success it parses
 * msg.obj as a JSON object and opens SearchFriendInfo with the userid, nickname and photo extras.
 * On failure it shows a toast. Toasts use the application context rather than the activity.
 */
package com.cz2030.coolchat.home.dynamic.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cz2030.coolchat.R;
import com.cz2030.coolchat.home.contactlist.activity.SearchFriendInfo;
import com.cz2030.coolchat.util.ToastUtil;

class UserInfoHandler extends Handler {

    final ImageDetailFragment fragment;

    UserInfoHandler(ImageDetailFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg)
    {
        super.handleMessage(msg);

        switch (msg.what)
        {
            // 失败
            case -1:
            {
                // 加载失败
                ToastUtil.showToastById(fragment.getActivity().getApplicationContext(), R.string.load_fail);
                break;
            }

            // 成功
            case 0:
            {
                // arg1 1 opens the profile and arg1 -1 shows the message extracted from the
                // Message. Any other arg1 value does nothing.
                if (msg.arg1 == 1) {
                    // msg.obj is turned into text and parsed as a single object. A key missing
                    // from it makes getString return null, which is then passed on as the extra.
                    JSONObject object = JSON.parseObject(msg.obj
                            .toString());
                    Intent toUserInfo = new Intent(fragment.getActivity(), SearchFriendInfo.class);

                    toUserInfo.putExtra("userid", object.getString("userId"));
                    toUserInfo.putExtra("nickname",
                            object.getString("nickName"));
                    toUserInfo.putExtra("photo",
                            object.getString("photo"));

                    // Started from the fragment, so the new screen opens on top of the current
                    // activity.
                    fragment.startActivity(toUserInfo);
                } else if (msg.arg1 == -1) {
                    ToastUtil.showToastFromMessage(
                            fragment.getActivity().getApplicationContext(), msg);
                }

                break;
            }
        }
    }
}
