/*
 * Reloads the fragment's avatar view when it receives message code 1. It reads the stored photo
 * address from preferences, asks ImageUrlUtil for a size-100 variant, and passes the result to the
 * shared image loader.
 */
package com.cz2030.coolchat.home.dynamic.fragment;

import android.os.Handler;
import android.os.Message;

import com.cz2030.coolchat.model.PreferenceModel;
import com.cz2030.coolchat.util.ImageUrlUtil;
import com.cz2030.coolchat.util.PreferenceUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

class AvatarHandler extends Handler {

    final DynamicFragment fragment;

    AvatarHandler(DynamicFragment dynamicFragment) {
        super();
        fragment = dynamicFragment;
    }

    @Override
    public void handleMessage(Message msg)
    {
        // Any other message code is ignored. The preference read uses the fragment's activity, so
        // the fragment must still be attached when the message arrives.
        if (msg.what == 1) {
            // 重新加载头像
            ImageLoader.getInstance().displayImage(
                    ImageUrlUtil.getSizedUrl(
                            PreferenceUtil.getString(
                                    fragment.getActivity(),
                                    PreferenceModel.PHOTO, ""), 100),
                    fragment.avatarView);
        }
    }
}
