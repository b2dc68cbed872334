/*
 * Each run adds one to VoiceCallActivity.elapsed. Runs 1 to 30 return at once, and from run 31 on,
 * every run posts a DataTimeoutRunnable to the UI thread.
 */
package com.cz2030.coolchat.home.conversationlist.activity;

import java.util.TimerTask;

class ElapsedTimerTask extends TimerTask {
    final VoiceCallActivity activity;

    ElapsedTimerTask(VoiceCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.elapsed = this.activity.elapsed + 1;

        if (this.activity.elapsed <= 30) {
            return;
        }

        activity.runOnUiThread(new DataTimeoutRunnable(this));
    }
}
