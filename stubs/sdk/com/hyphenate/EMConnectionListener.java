// Stand-in for the IM SDK's listener of the client's connection to the server.
package com.hyphenate;

public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int errorCode);
}
