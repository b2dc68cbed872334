// Stand-in for the IM SDK's call manager: calls between the logged-in user and a peer on the in-memory server, with no media.
package com.hyphenate.chat;

import android.content.Context;
import android.content.Intent;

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

    private void report(EMCallStateChangeListener.CallState state, EMCallStateChangeListener.CallError error) {
        for (EMCallStateChangeListener listener : callStateListeners) {
            listener.onCallStateChanged(state, error);
        }
    }

    /** Reports the state to the user's device on the main looper, at once if logged in, else when the user next logs in. */
    private static void tell(String user, EMCallStateChangeListener.CallState state, EMCallStateChangeListener.CallError error) {
        EMServer.tell(user, () -> EMClient.getInstance().callManager().report(state, error));
    }

    /** A call screen hands over its surfaces; with no media nothing is drawn on them. */
    public synchronized void setSurfaceView(EMLocalSurfaceView local, EMOppositeSurfaceView opposite) {
        localSurfaceView = local;
        oppositeSurfaceView = opposite;
    }

    public void makeVideoCall(String username) throws HyphenateException {
        makeCall(username, true);
    }

    public void makeVoiceCall(String username) throws HyphenateException {
        makeCall(username, false);
    }

    /** Rings a peer that has an account on the server; a peer in a call is busy, one without an account unavailable. */
    private void makeCall(String username, boolean video) throws HyphenateException {
        String me = EMClient.getInstance().getCurrentUser();
        if (me == null) {
            throw new HyphenateException(201, "not logged in");
        }
        String peer = username == null ? "" : username.toLowerCase();
        EMServer.Call call = null;
        EMCallStateChangeListener.CallError error = EMCallStateChangeListener.CallError.ERROR_NONE;
        synchronized (EMServer.class) {
            if (peer.isEmpty() || peer.equals(me)) {
                throw new HyphenateException(802, "invalid callee " + username);
            }
            if (EMServer.calls.containsKey(me)) {
                throw new HyphenateException(802, "already in a call");
            }
            if (EMServer.calls.containsKey(peer)) {
                error = EMCallStateChangeListener.CallError.ERROR_BUSY;
            } else if (!EMServer.accounts.containsKey(peer)) {
                error = EMCallStateChangeListener.CallError.ERROR_UNAVAILABLE;
            } else {
                call = new EMServer.Call(me, peer, video);
                EMServer.calls.put(me, call);
                EMServer.calls.put(peer, call);
            }
        }
        tell(me, EMCallStateChangeListener.CallState.CONNECTING, EMCallStateChangeListener.CallError.ERROR_NONE);
        if (call == null) {
            tell(me, EMCallStateChangeListener.CallState.DISCONNNECTED, error);
            return;
        }
        tell(me, EMCallStateChangeListener.CallState.CONNECTED, EMCallStateChangeListener.CallError.ERROR_NONE);
        // The call only rings until the callee answers or rejects it, or either side ends it.
        // Unlike the SDK, the caller is never told DISCONNNECTED with ERROR_NORESPONSE when no
        // answer comes.
        final EMServer.Call ringing = call;
        EMServer.tell(peer, () -> {
            Context context = EMClient.getInstance().getContext();
            synchronized (EMServer.class) {
                if (context == null || EMServer.calls.get(ringing.callee) != ringing) {
                    return;
                }
            }
            context.sendBroadcast(new Intent(getIncomingCallBroadcastAction()).setPackage(context.getPackageName())
                    .putExtra("from", ringing.caller).putExtra("type", ringing.video ? "video" : "voice"));
        });
    }

    /** The current user's call, when the user is its callee and has not answered yet. */
    private static EMServer.Call ringingCall() {
        String me = EMClient.getInstance().getCurrentUser();
        EMServer.Call call = me == null ? null : EMServer.calls.get(me);
        return call == null || !me.equals(call.callee) || call.accepted ? null : call;
    }

    public void answerCall() throws HyphenateException {
        EMServer.Call call;
        synchronized (EMServer.class) {
            call = ringingCall();
            if (call == null) {
                throw new HyphenateException(802, "no incoming call");
            }
            call.accepted = true;
        }
        tell(call.caller, EMCallStateChangeListener.CallState.ACCEPTED, EMCallStateChangeListener.CallError.ERROR_NONE);
        tell(call.callee, EMCallStateChangeListener.CallState.ACCEPTED, EMCallStateChangeListener.CallError.ERROR_NONE);
    }

    public void rejectCall() {
        EMServer.Call call;
        synchronized (EMServer.class) {
            call = ringingCall();
            if (call == null) {
                return;
            }
            EMServer.calls.remove(call.caller);
            EMServer.calls.remove(call.callee);
        }
        tell(call.callee, EMCallStateChangeListener.CallState.DISCONNNECTED, EMCallStateChangeListener.CallError.ERROR_NONE);
        tell(call.caller, EMCallStateChangeListener.CallState.DISCONNNECTED, EMCallStateChangeListener.CallError.REJECTED);
    }

    public void endCall() throws HyphenateException {
        String me = EMClient.getInstance().getCurrentUser();
        EMServer.Call call;
        synchronized (EMServer.class) {
            call = me == null ? null : EMServer.calls.get(me);
            if (call == null) {
                throw new HyphenateException(802, "no active call");
            }
            EMServer.calls.remove(call.caller);
            EMServer.calls.remove(call.callee);
        }
        synchronized (this) {
            localSurfaceView = null;
            oppositeSurfaceView = null;
        }
        tell(call.caller, EMCallStateChangeListener.CallState.DISCONNNECTED, EMCallStateChangeListener.CallError.ERROR_NONE);
        tell(call.callee, EMCallStateChangeListener.CallState.DISCONNNECTED, EMCallStateChangeListener.CallError.ERROR_NONE);
    }

    /** No audio or video is sent, so pausing and resuming change nothing. */
    public void pauseVoiceTransfer() {
    }

    /**
     * Unlike the SDK, where the peer's call state listener is told VOICE_PAUSE, VOICE_RESUME,
     * VIDEO_PAUSE or VIDEO_RESUME, these empty methods report no state to either side.
     */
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
