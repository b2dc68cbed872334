/*
 * Handles the first album load for MyAlbumActivity, and every handled message dismisses the
 * loading dialog. On what 0 with arg1 1, the trimmed reply text is parsed into newAlbums and
 * shown. Other arg1 values toast the message, and what -1 toasts a load failure.
 */
package com.cz2030.coolchat.home.personalhomepage.activity;

import android.os.Handler;
import android.os.Message;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.util.ToastUtil;

class MyAlbumLoadHandler extends Handler {

    final MyAlbumActivity activity;

    MyAlbumLoadHandler(MyAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 0:
            if (msg.arg1 == 1) {
                activity.loadingDialog.dismiss();
                String ret = msg.obj.toString().trim();
                // Replaces newAlbums, which the paging handler later extends and the item click
                // listener reads.
                activity.newAlbums = activity.parseAlbums(ret);
                activity.showAlbums(activity.newAlbums);
            } else {
                activity.loadingDialog.dismiss();
                ToastUtil.showToastFromMessage(activity.getApplicationContext(), msg);
            }
            break;
        case -1:
            activity.loadingDialog.dismiss();
            ToastUtil.showToastById(activity.getApplicationContext(), R.string.load_fail);
            break;
        }
    }
}
