// Stand-in for the NetEase live player engine (no decoder): keeps the settings it is given.
package com.netease.neliveplayer;

public class NEMediaPlayer {

    private int logLevel;

    public void setLogLevel(int logLevel) {
        this.logLevel = logLevel;
    }
}
