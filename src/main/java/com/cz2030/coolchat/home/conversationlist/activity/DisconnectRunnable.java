/*
 * Passes the disconnect teardown to the call activity's UI thread, so this runnable itself may be
 * run from any thread.
 */
package com.cz2030.coolchat.home.conversationlist.activity;

class DisconnectRunnable implements Runnable {
    final CallDisconnectHandler handler;

    DisconnectRunnable(CallDisconnectHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.holder.activity.runOnUiThread(new DisconnectFadeRunnable(this));
    }
}
