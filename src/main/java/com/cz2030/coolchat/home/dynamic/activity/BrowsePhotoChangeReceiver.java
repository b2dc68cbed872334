/*
 * Refreshes the photo grid of BrowseAllPhotoActivity when its broadcast arrives, by notifying the
 * adapter that the data changed. The intent's contents are not read.
 */
package com.cz2030.coolchat.home.dynamic.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class BrowsePhotoChangeReceiver extends BroadcastReceiver {
    final BrowseAllPhotoActivity activity;

    BrowsePhotoChangeReceiver(BrowseAllPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.photoAdapter.notifyDataSetChanged();
    }
}
