/*
 * Tears down a call screen after a disconnect, on the UI thread. It saves the call message through
 * the activity, starts an 800 ms fade of root_layout from opaque to transparent, and then finishes
 * the activity.
 */
package com.cz2030.coolchat.home.conversationlist.activity;

import android.util.Log;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.cz2030.coolchat.R;

class DisconnectFadeRunnable implements Runnable {
    final DisconnectRunnable task;

    DisconnectFadeRunnable(DisconnectRunnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        Log.d("AAA", "CALL DISCONNETED");
        task.handler.holder.activity.saveCallMessage();
        Animation animation = new AlphaAnimation(1.0F, 0.0F);
        animation.setDuration(800L);
        task.handler.holder.activity.findViewById(R.id.root_layout).startAnimation(animation);
        task.handler.holder.activity.finish();
    }
}
