/*
 * Posts a what 3 message to the fragment's uploadHandler and ends, so the avatar view is refreshed
 * on the handler's thread rather than on this worker thread.
 */
package com.cz2030.coolchat.home.personalhomepage.fragment;

import android.os.Message;

/*自定义头像刷新线程*/

class AvatarRefreshThread extends Thread {
    final AllSettingFragment fragment;

    AvatarRefreshThread(AllSettingFragment paramAllSettingFragment) {
        this.fragment = paramAllSettingFragment;
    }

    public void run() {
        Message localMessage = new Message();
        localMessage.what = 3;
        this.fragment.uploadHandler.sendMessage(localMessage);
    }
}
