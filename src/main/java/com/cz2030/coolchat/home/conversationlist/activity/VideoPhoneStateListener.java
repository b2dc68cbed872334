package com.cz2030.coolchat.home.conversationlist.activity;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * A phone call ringing in ends a connected video call and rejects one that is not connected yet.
 */
class VideoPhoneStateListener extends PhoneStateListener {
    final VideoCallActivity activity;

    VideoPhoneStateListener(VideoCallActivity activity) {
        this.activity = activity;
    }

    public void onCallStateChanged(int state, String incomingNumber) {
        super.onCallStateChanged(state, incomingNumber);
        if (state == TelephonyManager.CALL_STATE_RINGING) {
            if (activity.finished) {
                if (activity.chronometer != null) {
                    activity.chronometer.stop();
                }
                activity.callHandler.sendEmptyMessage(4);
            } else {
                activity.callHandler.sendEmptyMessage(3);
            }
        }
    }
}
