// Stand-in for the NetEase live player engine (no decoder): keeps the settings and play state it is given and reports prepare and errors to its listeners on the main looper.
package com.netease.neliveplayer;

import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

public class NEMediaPlayer {

    public interface OnPreparedListener {
        void onPrepared(NEMediaPlayer player);
    }

    public interface OnErrorListener {
        boolean onError(NEMediaPlayer player, int what, int extra);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private int logLevel;
    private int bufferStrategy;
    private boolean hardwareDecoder;
    private String dataSource;
    private SurfaceHolder display;
    private boolean prepared;
    private boolean playing;
    private boolean released;
    private OnPreparedListener preparedListener;
    private OnErrorListener errorListener;

    public void setLogLevel(int logLevel) {
        this.logLevel = logLevel;
    }

    public void setBufferStrategy(int bufferStrategy) {
        this.bufferStrategy = bufferStrategy;
    }

    public void setHardwareDecoder(boolean hardwareDecoder) {
        this.hardwareDecoder = hardwareDecoder;
    }

    public void setDataSource(String path) {
        this.dataSource = path;
    }

    public void setDisplay(SurfaceHolder holder) {
        this.display = holder;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        this.preparedListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        this.errorListener = listener;
    }

    /**
     * No stream is opened here: any non-empty data source counts as prepared, and an empty or null
     * one reports error -1, unlike the real player, which opens the source before it reports
     * prepared.
     */
    public void prepareAsync() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (released) {
                    return;
                }
                if (dataSource == null || dataSource.length() == 0) {
                    if (errorListener != null) {
                        errorListener.onError(NEMediaPlayer.this, -1, 0);
                    }
                    return;
                }
                prepared = true;
                if (preparedListener != null) {
                    preparedListener.onPrepared(NEMediaPlayer.this);
                }
            }
        });
    }

    public void start() {
        if (prepared && !released) {
            playing = true;
        }
    }

    public void pause() {
        playing = false;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void release() {
        released = true;
        playing = false;
        prepared = false;
        handler.removeCallbacksAndMessages(null);
    }
}
