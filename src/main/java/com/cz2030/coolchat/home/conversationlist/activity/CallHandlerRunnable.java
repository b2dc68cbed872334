/*
 * Sends an empty message with code 4 to the call activity's handler when run.
 */
package com.cz2030.coolchat.home.conversationlist.activity;

class CallHandlerRunnable implements Runnable {
    final CallActivity activity;

    CallHandlerRunnable(CallActivity callActivity) {
        this.activity = callActivity;
    }

    @Override
    public void run() {
        this.activity.callHandler.sendEmptyMessage(4);
    }
}
