/*
 * Turns SDK disconnect codes into forced-logout handling: 207 calls handleAccountRemoved and 206
 * calls handleConflict. Every other code is ignored, and so is a successful connect.
 */
package com.cz2030.coolchat.im;

import com.hyphenate.EMConnectionListener;

class ConnectionListener implements EMConnectionListener {
    final ChatSdkHelper helper;

    ConnectionListener(ChatSdkHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onDisconnected(int error) {
        if (error == 207) {
            helper.handleAccountRemoved();
        } else if (error == 206) {
            helper.handleConflict();
        }

    }

    @Override
    public void onConnected() {
    }
}
