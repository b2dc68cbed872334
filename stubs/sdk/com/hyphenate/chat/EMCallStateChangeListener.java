// Stand-in for the IM SDK's listener of call states (told on the main looper).
package com.hyphenate.chat;

public interface EMCallStateChangeListener {
    enum CallState { CONNECTING, CONNECTED, ACCEPTED, DISCONNNECTED, VOICE_PAUSE, VOICE_RESUME, VIDEO_PAUSE, VIDEO_RESUME, NETWORK_UNSTABLE, NETWORK_NORMAL }

    enum CallError { ERROR_NONE, REJECTED, ERROR_UNAVAILABLE, ERROR_BUSY, ERROR_NORESPONSE, ERROR_TRANSPORT, ERROR_NO_DATA, ERROR_LOCAL_SDK_VERSION_OUTDATED, ERROR_REMOTE_SDK_VERSION_OUTDATED }

    void onCallStateChanged(CallState callState, CallError error);
}
