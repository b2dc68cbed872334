/*
 * Reacts to connectivity broadcasts for a voice call screen. It shares timer, timerTask and
 * elapsed with the activity and with ElapsedTimerTask. Losing the network creates the timer and
 * task, and regaining it tears both down.
 */
package com.cz2030.coolchat.home.conversationlist.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import java.util.Timer;

/**
 * Without a network the status line shows and a 1 s timer starts; ElapsedTimerTask closes the
 * call after 30 ticks. A network coming back stops the timer.
 */
class NetworkChangeReceiver extends BroadcastReceiver {
    final VoiceCallActivity activity;

    NetworkChangeReceiver(VoiceCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            activity.networkStatusText.setVisibility(View.VISIBLE);
            // The null check keeps repeated no-network broadcasts from starting a second timer.
            // The first tick comes after 1000 ms, then one tick every 1000 ms.
            if (activity.timer == null) {
                activity.timer = new Timer();
                activity.timerTask = new ElapsedTimerTask(activity);
                activity.timer.schedule(activity.timerTask, 1000, 1000);
            }
        } else {
            // Both the task and the timer are cancelled and set to null. A cancelled
            // java.util.Timer cannot schedule again, so the next outage builds a fresh pair.
            if (activity.timerTask != null) {
                activity.timerTask.cancel();
                activity.timerTask = null;
            }
            if (activity.timer != null) {
                activity.timer.cancel();
                activity.timer = null;
            }
            // elapsed goes back to 0, so a later outage starts its count over instead of resuming
            // the old one.
            activity.elapsed = 0;
            activity.networkStatusText.setVisibility(View.INVISIBLE);
        }
    }
}
