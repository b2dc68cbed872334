/*
 * Runnable that shows a toast saying the recorder is occupied and should be closed, then finishes
 * holder.activity.
 */
package com.cz2030.coolchat.home.conversationlist.activity;

import com.cz2030.coolchat.util.ToastUtil;

class RecordingBusyRunnable implements Runnable {
    final ActivityHolder holder;

    RecordingBusyRunnable(ActivityHolder holder) {
        this.holder = holder;
    }

    public void run() {
        ToastUtil.showToast(this.holder.activity, "录音机已被占用,请关闭录音机！");
        this.holder.activity.finish();
    }
}
