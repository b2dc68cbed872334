// Stand-in for the IM SDK's call manager: no device and no peer, so a call only connects and ends, with no media.
package com.hyphenate.chat;

import android.os.Handler;
import android.os.Looper;

import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.media.EMLocalSurfaceView;
import com.hyphenate.media.EMOppositeSurfaceView;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMCallManager {
    public static class EMVideoCallHelper {
        private File recording;

        /** Starts a recording file in the directory; with no media it stays empty. */
        public boolean startVideoRecord(String dirPath) {
            File file = new File(dirPath, "video" + System.currentTimeMillis() + ".mp4");
            try {
                file.getParentFile().mkdirs();
                if (!file.createNewFile()) {
                    return false;
                }
            } catch (IOException e) {
                return false;
            }
            recording = file;
            return true;
        }

        public String stopVideoRecord() {
            String path = recording == null ? null : recording.getAbsolutePath();
            recording = null;
            return path;
        }
    }

    private final List<EMCallStateChangeListener> callStateListeners = new CopyOnWriteArrayList<>();
    private final EMVideoCallHelper videoCallHelper = new EMVideoCallHelper();
    private EMLocalSurfaceView localSurfaceView;
    private EMOppositeSurfaceView oppositeSurfaceView;

    public String getIncomingCallBroadcastAction() {
        return "com.hyphenate.action.incoming_call";
    }

    public void addCallStateChangeListener(EMCallStateChangeListener listener) {
        if (!callStateListeners.contains(listener)) {
            callStateListeners.add(listener);
        }
    }

    public void removeCallStateChangeListener(EMCallStateChangeListener listener) {
        callStateListeners.remove(listener);
    }

    private void report(EMCallStateChangeListener.CallState state) {
        new Handler(Looper.getMainLooper()).post(() -> {
            for (EMCallStateChangeListener listener : callStateListeners) {
                listener.onCallStateChanged(state, EMCallStateChangeListener.CallError.ERROR_NONE);
            }
        });
    }

    /** A call screen hands over its surfaces: the call is set up and connecting to the peer. */
    public synchronized void setSurfaceView(EMLocalSurfaceView local, EMOppositeSurfaceView opposite) {
        localSurfaceView = local;
        oppositeSurfaceView = opposite;
        report(EMCallStateChangeListener.CallState.CONNECTING);
    }

    public synchronized void endCall() throws HyphenateException {
        if (localSurfaceView == null && oppositeSurfaceView == null) {
            throw new HyphenateException(802, "no active call");
        }
        localSurfaceView = null;
        oppositeSurfaceView = null;
        report(EMCallStateChangeListener.CallState.DISCONNNECTED);
    }

    /** No audio or video is sent, so pausing and resuming change nothing. */
    public void pauseVoiceTransfer() {
    }

    public void resumeVoiceTransfer() {
    }

    public void pauseVideoTransfer() {
    }

    public void resumeVideoTransfer() {
    }

    public EMVideoCallHelper getVideoCallHelper() {
        return videoCallHelper;
    }
}
