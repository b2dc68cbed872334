/*
 * Shows the profile's visit count from a server reply. Only what 0 with arg1 1 writes the string
 * in obj into visitCountView and logs it; every other code is ignored.
 */
package com.cz2030.coolchat.home.personalhomepage.fragment;

import android.os.Handler;
import android.os.Message;

import com.cz2030.coolchat.util.Logger;

/*
 *自定义Handler
 */
class InfoTextHandler extends Handler {
    final MyInformationFragment fragment;

    InfoTextHandler(MyInformationFragment paramMyInformationFragment) {
        this.fragment = paramMyInformationFragment;
    }

    public void handleMessage(Message paramMessage) {
        switch (paramMessage.what) {
            default:
                return;
            case 0:
                // Case 1 is empty and leaves the inner switch, reaching the lines below; any other
                // arg1 returns.
                switch (paramMessage.arg1) {
                    default:
                        return;
                    case 1:
                }
                //接收浏览次数
                this.fragment.visitCountView.setText(paramMessage.obj.toString());
                Logger.warn(this.fragment.TAG, paramMessage.obj.toString());
                return;
        }
    }
}
