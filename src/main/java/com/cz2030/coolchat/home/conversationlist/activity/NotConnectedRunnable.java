/*
 * Runnable that shows the Is_not_yet_connected_to_the_server text as a short toast on
 * holder.activity. Post it to the UI thread, since it builds a Toast.
 */
package com.cz2030.coolchat.home.conversationlist.activity;

import android.widget.Toast;

import com.cz2030.coolchat.R;

class NotConnectedRunnable implements Runnable {
    final ActivityHolder holder;

    NotConnectedRunnable(ActivityHolder holder) {
        this.holder = holder;
    }

    public void run() {
        String str = this.holder.activity.getResources().getString(R.string.Is_not_yet_connected_to_the_server);
        Toast.makeText(this.holder.activity, str, Toast.LENGTH_SHORT).show();
    }
}
