/*
 * On message what 3 it shows the fragment's avatarBitmap in infoIcon and ignores other codes, so
 * the bitmap must be set before that message is sent.
 */
package com.cz2030.coolchat.home.personalhomepage.fragment;

import android.os.Handler;
import android.os.Message;

/*
 *自定义头像刷新Handler
 */
class AvatarRefreshHandler extends Handler {
    final AllSettingFragment fragment;

    AvatarRefreshHandler(AllSettingFragment paramAllSettingFragment) {
        this.fragment = paramAllSettingFragment;
    }

    public void handleMessage(Message message) {
        if (message.what == 3) {
            this.fragment.infoIcon.setImageBitmap(this.fragment.avatarBitmap);
        }
    }
}
