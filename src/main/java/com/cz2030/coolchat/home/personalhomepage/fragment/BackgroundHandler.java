package com.cz2030.coolchat.home.personalhomepage.fragment;

import android.os.Handler;
import android.os.Message;

import com.a.a.a_2;
import com.a.a.b.e;
import com.cz2030.coolchat.model.BackgroundModel;
import com.cz2030.coolchat.util.ImageUrlUtil;
import com.cz2030.coolchat.util.Logger;
import com.nostra13.universalimageloader.core.ImageLoader;

/*
 *自定义Handler
 */
class BackgroundHandler extends Handler {
    final MyInformationFragment fragment;

    BackgroundHandler(MyInformationFragment paramMyInformationFragment) {
        this.fragment = paramMyInformationFragment;
    }

    /**
     * Handles only what 0 with arg1 1. The JSON in obj is parsed into a BackgroundModel and its
     * image is shown.
     */
    public void handleMessage(android.os.Message paramMessage) {
        switch (paramMessage.what) {
            case 0:
                String str = paramMessage.obj.toString();
                switch (paramMessage.arg1) {
                    case 1:
                        Logger.debug(this.fragment.TAG, "个人背景：" + str);

                        BackgroundModel backgroundModel = (BackgroundModel) a_2.a(str, new BackgroundTypeToken(this).a(), new e[0]);
                        // With an empty image URL nothing is loaded, so bgImageView keeps whatever
                        // it showed before.
                        if (!ImageUrlUtil.isEmpty(backgroundModel.getBgImages()))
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
