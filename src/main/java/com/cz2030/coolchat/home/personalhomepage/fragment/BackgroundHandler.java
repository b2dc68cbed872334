/*
 * Shows the user's profile background image from a server reply. Only what 0 with arg1 1 acts. The
 * JSON string in obj is parsed into a BackgroundModel through BackgroundTypeToken, and if its
 * image URL is not blank, ImageLoader loads it into bgImageView. Every other code is ignored.
 */
package com.cz2030.coolchat.home.personalhomepage.fragment;

import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.cz2030.coolchat.model.BackgroundModel;
import com.cz2030.coolchat.util.Logger;
import com.nostra13.universalimageloader.core.ImageLoader;

import com.cz2030.coolchat.util.RequestSigner;
/*
 *自定义Handler
 */
class BackgroundHandler extends Handler {
    final MyInformationFragment fragment;

    BackgroundHandler(MyInformationFragment paramMyInformationFragment) {
        this.fragment = paramMyInformationFragment;
    }

    public void handleMessage(android.os.Message paramMessage) {
        switch (paramMessage.what) {
            case 0:
                // obj is read before arg1 is checked, so a what 0 message needs a non-null obj
                // even when arg1 is not 1.
                String str = paramMessage.obj.toString();
                switch (paramMessage.arg1) {
                    case 1:
                        Logger.debug(this.fragment.TAG, "个人背景：" + str);

                        BackgroundModel backgroundModel = (BackgroundModel) JSON.parseObject(str, new BackgroundTypeToken(this).getType(), new Feature[0]);
                        if (!RequestSigner.isBlank(backgroundModel.getBgImages()))
                            ImageLoader.getInstance().displayImage(backgroundModel.getBgImages(), this.fragment.bgImageView);
                        return;
                    default:
                        return;
                }
            default:
                break;
        }
    }
}
