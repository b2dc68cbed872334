/*
 * Handles later album pages for MyAlbumActivity, with no loading dialog. A successful page is
 * parsed into albums, which either becomes newAlbums when pageNo is 1 or is merged onto it, and
 * then the adapter is told to redraw. arg1 -2 toasts that there is no more data, other arg1 values
 * toast the message, and what -1 toasts a load failure.
 */
package com.cz2030.coolchat.home.personalhomepage.activity;

import android.os.Handler;
import android.os.Message;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.util.ToastUtil;

class MyAlbumPageHandler extends Handler {

    final MyAlbumActivity activity;

    MyAlbumPageHandler(MyAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 0:
            if (msg.arg1 == 1) {
                String ret = msg.obj.toString().trim();
                activity.albums = activity.parseAlbums(ret);
                // Page 1 starts the list over, so earlier rows are discarded instead of merged.
                if (activity.pageNo == 1) {
                    activity.newAlbums = activity.albums;
                } else {
                    activity.newAlbums = activity.mergeAlbums(activity.newAlbums, activity.albums);
                }
                activity.albumAdapter.notifyDataSetChanged();
            } else if (msg.arg1 == -2) {
                ToastUtil.showToastById(activity.getApplicationContext(), R.string.no_more_data);
            } else {
                ToastUtil.showToastFromMessage(activity.getApplicationContext(), msg);
            }
            break;
        case -1:
            ToastUtil.showToastById(activity.getApplicationContext(), R.string.load_fail);
            break;
        }
    }
}
