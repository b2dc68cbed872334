/*
 * Runs on the UI thread once ElapsedTimerTask's count passes 30. It shows a "data connection lost"
 * toast on the voice call activity, then finishes it.
 */
package com.cz2030.coolchat.home.conversationlist.activity;

import com.cz2030.coolchat.util.ToastUtil;

class DataTimeoutRunnable implements Runnable {
    final ElapsedTimerTask task;

    DataTimeoutRunnable(ElapsedTimerTask task) {
        this.task = task;
    }

    public void run() {
        ToastUtil.showToast(task.activity, "数据连接已断开！");
        task.activity.finish();
    }
}
