/*
 * Handler for the space-cover request. On success (what 0) with arg1 equal to 1, it parses the
 * JSON text, reads spaceImg and loads that image into the activity's cover view with Universal
 * Image Loader. Success with any other arg1 shows a toast built from the message, and what -1
 * shows a load-failure toast.
 */
package com.cz2030.coolchat.home.dynamic.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.cz2030.coolchat.AppApplication;
import com.cz2030.coolchat.R;
import com.cz2030.coolchat.util.ToastUtil;

class SpaceImageHandler extends Handler
{
    final FriendDynamicActivity activity;

    SpaceImageHandler(FriendDynamicActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            case 0:
                if (msg.arg1 == 1)
                {
                    // 加载封面图
                    String result = msg.obj.toString();
                    // fastjson's parseObject throws on text that is not a JSON object, and that
                    // exception would escape the handler.
                    String imgSrc = com.alibaba.fastjson.JSON.parseObject(result).getString("spaceImg");
                    // A missing or empty spaceImg leaves the current cover image unchanged.
                    if (!TextUtils.isEmpty(imgSrc))
                    {
                        com.nostra13.universalimageloader.core.ImageLoader imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
                        // The cover is shown with the app's avatar display options.
                        imageLoader.displayImage(imgSrc, activity.coverView, AppApplication.createAvatarOptions());
                    }
                }
                else
                {
                    ToastUtil.showToastFromMessage(activity, msg);
                }
                break;

            case -1:
                ToastUtil.showToastById(activity, R.string.load_fail);
                break;
        }

    }
}
